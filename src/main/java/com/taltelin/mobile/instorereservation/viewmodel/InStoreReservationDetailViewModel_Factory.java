/*
 * Supplies InStoreReservationDetailViewModel objects whose only dependency is the reservation
 * analytics wrapper. get reads the stored provider once and passes the value to newInstance, which
 * calls the constructor, so each get yields a new view model.
 */
package com.taltelin.mobile.instorereservation.viewmodel;

import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InStoreReservationDetailViewModel_Factory implements Factory<InStoreReservationDetailViewModel> {
  private final Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider;

  public InStoreReservationDetailViewModel_Factory(
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider) {
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override
  public InStoreReservationDetailViewModel get() {
    return newInstance(analyticsWrapperProvider.get());
  }

  public static InStoreReservationDetailViewModel_Factory create(
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider) {
    return new InStoreReservationDetailViewModel_Factory(analyticsWrapperProvider);
  }

  /**
   * Usable directly when the analytics wrapper is already at hand, bypassing the provider.
   */
  public static InStoreReservationDetailViewModel newInstance(
      ReservationAnalyticsWrapper analyticsWrapper) {
    return new InStoreReservationDetailViewModel(analyticsWrapper);
  }
}
