/*
 * Yields a FulfillmentService for Dagger. On each get it takes a Retrofit from the held provider
 * and passes it to ReservationModule.Companion.provideFulfillmentService. No module instance is
 * held, so the factory depends only on the Retrofit provider.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.service.api.FulfillmentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ReservationModule_Companion_ProvideFulfillmentServiceFactory implements Factory<FulfillmentService> {
  private final Provider<Retrofit> retrofitProvider;

  public ReservationModule_Companion_ProvideFulfillmentServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FulfillmentService get() {
    return provideFulfillmentService(retrofitProvider.get());
  }

  public static ReservationModule_Companion_ProvideFulfillmentServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ReservationModule_Companion_ProvideFulfillmentServiceFactory(retrofitProvider);
  }

  public static FulfillmentService provideFulfillmentService(Retrofit retrofit) {
    // If the provision returns null, checkNotNull throws NullPointerException with this message,
    // so consumers never receive null.
    return Preconditions.checkNotNull(ReservationModule.Companion.provideFulfillmentService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
