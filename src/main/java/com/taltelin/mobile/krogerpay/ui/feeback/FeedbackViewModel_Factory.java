package com.taltelin.mobile.krogerpay.ui.feeback;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public FeedbackViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public FeedbackViewModel get() {
    // Builds a new FeedbackViewModel on every call. The TaltelinContext is fetched from its provider
    // each time, so whether it is shared depends on that binding's scope.
    return newInstance(taltelinContextProvider.get());
  }

  public static FeedbackViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new FeedbackViewModel_Factory(taltelinContextProvider);
  }

  public static FeedbackViewModel newInstance(TaltelinContext taltelinContext) {
    return new FeedbackViewModel(taltelinContext);
  }
}
