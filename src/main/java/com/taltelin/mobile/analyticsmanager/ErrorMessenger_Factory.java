/*
 * Supplies ErrorMessenger instances. Each get() resolves an AnalyticHolder and an AnalyticsManager
 * from the stored providers and passes both to newInstance.
 */
package com.taltelin.mobile.analyticsmanager;

import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorMessenger_Factory implements Factory<ErrorMessenger> {
  private final Provider<AnalyticHolder> analyticHolderProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ErrorMessenger_Factory(Provider<AnalyticHolder> analyticHolderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticHolderProvider = analyticHolderProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ErrorMessenger get() {
    // The providers are resolved in constructor-argument order each time, so every call builds a
    // fresh ErrorMessenger.
    return newInstance(analyticHolderProvider.get(), analyticsManagerProvider.get());
  }

  public static ErrorMessenger_Factory create(Provider<AnalyticHolder> analyticHolderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ErrorMessenger_Factory(analyticHolderProvider, analyticsManagerProvider);
  }

  /**
   * Lets callers construct an ErrorMessenger directly from dependencies they have already
   * resolved, without a factory.
   */
  public static ErrorMessenger newInstance(AnalyticHolder analyticHolder,
      AnalyticsManager analyticsManager) {
    return new ErrorMessenger(analyticHolder, analyticsManager);
  }
}
