/*
 * Assembles a ReservationManager for Dagger from a FulfillmentService and a TaltelinBanner. create
 * wraps the two providers, get resolves them, and newInstance runs the constructor.
 */
package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationManager_Factory implements Factory<ReservationManager> {
  /**
   * Named fulfillmentApiProvider but typed to FulfillmentService; the value it yields becomes the
   * first constructor argument.
   */
  private final Provider<FulfillmentService> fulfillmentApiProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  public ReservationManager_Factory(Provider<FulfillmentService> fulfillmentApiProvider,
      Provider<TaltelinBanner> bannerProvider) {
    this.fulfillmentApiProvider = fulfillmentApiProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public ReservationManager get() {
    // Builds a new ReservationManager per call from the current FulfillmentService and
    // TaltelinBanner.
    return newInstance(fulfillmentApiProvider.get(), bannerProvider.get());
  }

  public static ReservationManager_Factory create(
      Provider<FulfillmentService> fulfillmentApiProvider, Provider<TaltelinBanner> bannerProvider) {
    return new ReservationManager_Factory(fulfillmentApiProvider, bannerProvider);
  }

  /**
   * Usable without providers when both values are already resolved; no null check is applied.
   */
  public static ReservationManager newInstance(FulfillmentService fulfillmentApi,
      TaltelinBanner banner) {
    return new ReservationManager(fulfillmentApi, banner);
  }
}
