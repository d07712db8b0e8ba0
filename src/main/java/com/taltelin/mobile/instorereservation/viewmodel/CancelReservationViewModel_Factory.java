/*
 * Builds CancelReservationViewModel instances from three providers: the reservation manager, the
 * reservation analytics wrapper and the ClickList manager. The constructor and create only store
 * the providers, so no view model exists until get runs. get reads one value from each provider in
 * constructor order and passes them to newInstance, which is a plain constructor call.
 */
package com.taltelin.mobile.instorereservation.viewmodel;

import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.instorereservation.InStoreReservationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelReservationViewModel_Factory implements Factory<CancelReservationViewModel> {
  private final Provider<InStoreReservationManager> reservationManagerProvider;

  private final Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  public CancelReservationViewModel_Factory(
      Provider<InStoreReservationManager> reservationManagerProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<ClickListManager> clickListManagerProvider) {
    this.reservationManagerProvider = reservationManagerProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.clickListManagerProvider = clickListManagerProvider;
  }

  /**
   * Returns a new view model on every call and keeps none. Any reuse has to come from whoever
   * holds this factory.
   */
  @Override
  public CancelReservationViewModel get() {
    return newInstance(reservationManagerProvider.get(), analyticsWrapperProvider.get(), clickListManagerProvider.get());
  }

  public static CancelReservationViewModel_Factory create(
      Provider<InStoreReservationManager> reservationManagerProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<ClickListManager> clickListManagerProvider) {
    return new CancelReservationViewModel_Factory(reservationManagerProvider, analyticsWrapperProvider, clickListManagerProvider);
  }

  /**
   * Builds the view model from dependencies already in hand, with no providers involved. The
   * argument order must match the view model's constructor.
   */
  public static CancelReservationViewModel newInstance(
      InStoreReservationManager reservationManager, ReservationAnalyticsWrapper analyticsWrapper,
      ClickListManager clickListManager) {
    return new CancelReservationViewModel(reservationManager, analyticsWrapper, clickListManager);
  }
}
