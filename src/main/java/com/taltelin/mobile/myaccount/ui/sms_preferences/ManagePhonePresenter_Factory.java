package com.taltelin.mobile.myaccount.ui.sms_preferences;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ManagePhonePresenter. Every get() builds a new presenter from the current
 * TaltelinContext, and nothing is cached here.
 */
public final class ManagePhonePresenter_Factory implements Factory<ManagePhonePresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ManagePhonePresenter_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ManagePhonePresenter get() {
    return provideInstance(taltelinContextProvider);
  }

  public static ManagePhonePresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ManagePhonePresenter(taltelinContextProvider.get());
  }

  public static ManagePhonePresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new ManagePhonePresenter_Factory(taltelinContextProvider);
  }

  /**
   * Builds a presenter without providers, for callers that already hold a TaltelinContext.
   */
  public static ManagePhonePresenter newManagePhonePresenter(TaltelinContext taltelinContext) {
    return new ManagePhonePresenter(taltelinContext);
  }
}
