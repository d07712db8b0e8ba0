/*
 * Supplies ReservationAnalyticsWrapper instances by pulling an AnalyticsManager from the stored
 * provider on each get() and passing it to newInstance.
 */
package com.taltelin.mobile.analytics.events.checkout;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationAnalyticsWrapper_Factory implements Factory<ReservationAnalyticsWrapper> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ReservationAnalyticsWrapper_Factory(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ReservationAnalyticsWrapper get() {
    // The provider is resolved again on every call, so each get() yields a new wrapper around
    // whatever manager the provider returns.
    return newInstance(analyticsManagerProvider.get());
  }

  public static ReservationAnalyticsWrapper_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ReservationAnalyticsWrapper_Factory(analyticsManagerProvider);
  }

  public static ReservationAnalyticsWrapper newInstance(AnalyticsManager analyticsManager) {
    return new ReservationAnalyticsWrapper(analyticsManager);
  }
}
