package com.taltelin.mobile.myaccount.util;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MyAccountAnalyticsWrapper. Every get() builds a new wrapper from the
 * TaltelinContext provider, with no caching here.
 */
public final class MyAccountAnalyticsWrapper_Factory implements Factory<MyAccountAnalyticsWrapper> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public MyAccountAnalyticsWrapper_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public MyAccountAnalyticsWrapper get() {
    return provideInstance(taltelinContextProvider);
  }

  public static MyAccountAnalyticsWrapper provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new MyAccountAnalyticsWrapper(taltelinContextProvider.get());
  }

  public static MyAccountAnalyticsWrapper_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new MyAccountAnalyticsWrapper_Factory(taltelinContextProvider);
  }

  /**
   * Constructs the wrapper directly when the caller already holds a TaltelinContext.
   */
  public static MyAccountAnalyticsWrapper newMyAccountAnalyticsWrapper(
      TaltelinContext taltelinContext) {
    return new MyAccountAnalyticsWrapper(taltelinContext);
  }
}
