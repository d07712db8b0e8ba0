/*
 * Builds EsbgAnalytics objects for Dagger: get() takes an AnalyticsManager from the stored
 * provider on each call and passes it to newInstance, which calls the constructor directly.
 */
package com.taltelin.mobile.esbg.analytics;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EsbgAnalytics_Factory implements Factory<EsbgAnalytics> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EsbgAnalytics_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public EsbgAnalytics get() {
    // Nothing is cached here, so every call constructs a fresh EsbgAnalytics around whatever the
    // provider returns.
    return newInstance(analyticsManagerProvider.get());
  }

  public static EsbgAnalytics_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new EsbgAnalytics_Factory(analyticsManagerProvider);
  }

  public static EsbgAnalytics newInstance(AnalyticsManager analyticsManager) {
    return new EsbgAnalytics(analyticsManager);
  }
}
