/*
 * Creates EspotAnalyticsWrapper instances for Dagger from one AnalyticsManager dependency. get()
 * fetches the dependency from its provider on each call and passes it to the constructor through
 * newInstance.
 */
package com.taltelin.mobile.analytics;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EspotAnalyticsWrapper_Factory implements Factory<EspotAnalyticsWrapper> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EspotAnalyticsWrapper_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public EspotAnalyticsWrapper get() {
    return newInstance(analyticsManagerProvider.get());
  }

  public static EspotAnalyticsWrapper_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new EspotAnalyticsWrapper_Factory(analyticsManagerProvider);
  }

  /**
   * Direct construction path that bypasses the provider, for callers that already hold an
   * AnalyticsManager.
   */
  public static EspotAnalyticsWrapper newInstance(AnalyticsManager analyticsManager) {
    return new EspotAnalyticsWrapper(analyticsManager);
  }
}
