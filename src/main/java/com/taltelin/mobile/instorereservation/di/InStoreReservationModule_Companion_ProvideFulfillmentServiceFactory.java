/*
 * Wraps the companion-object provider method of InStoreReservationModule as a Factory for
 * FulfillmentService. Each get() fetches Retrofit from its provider and calls the companion
 * method, so no module instance is stored.
 */
package com.taltelin.mobile.instorereservation.di;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InStoreReservationModule_Companion_ProvideFulfillmentServiceFactory implements Factory<FulfillmentService> {
  private final Provider<Retrofit> retrofitProvider;

  public InStoreReservationModule_Companion_ProvideFulfillmentServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FulfillmentService get() {
    return provideFulfillmentService(retrofitProvider.get());
  }

  public static InStoreReservationModule_Companion_ProvideFulfillmentServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new InStoreReservationModule_Companion_ProvideFulfillmentServiceFactory(retrofitProvider);
  }

  public static FulfillmentService provideFulfillmentService(Retrofit retrofit) {
    return Preconditions.checkNotNull(InStoreReservationModule.Companion.provideFulfillmentService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
