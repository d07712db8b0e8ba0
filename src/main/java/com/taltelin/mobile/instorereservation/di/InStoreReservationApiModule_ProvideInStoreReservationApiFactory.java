/*
 * Exposes the module's provideInStoreReservationApi method as a Factory. Each get() fetches a
 * Retrofit instance from its provider and asks the stored module to build an InStoreReservationApi
 * from it. The result is null-checked before it is returned, so a null from the module fails here
 * rather than at a later point of use.
 */
package com.taltelin.mobile.instorereservation.di;

import com.taltelin.mobile.instorereservation.service.InStoreReservationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class InStoreReservationApiModule_ProvideInStoreReservationApiFactory implements Factory<InStoreReservationApi> {
  /**
   * The module instance is kept because the provider method is an instance method and needs a
   * receiver.
   */
  private final InStoreReservationApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public InStoreReservationApiModule_ProvideInStoreReservationApiFactory(
      InStoreReservationApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InStoreReservationApi get() {
    return provideInStoreReservationApi(module, retrofitProvider.get());
  }

  public static InStoreReservationApiModule_ProvideInStoreReservationApiFactory create(
      InStoreReservationApiModule module, Provider<Retrofit> retrofitProvider) {
    return new InStoreReservationApiModule_ProvideInStoreReservationApiFactory(module, retrofitProvider);
  }

  public static InStoreReservationApi provideInStoreReservationApi(
      InStoreReservationApiModule instance, Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // since the provider method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideInStoreReservationApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
