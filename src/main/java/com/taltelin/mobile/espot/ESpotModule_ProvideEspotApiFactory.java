/*
 * Supplies an ESpotApi for dependency injection by passing a Retrofit instance to the module's
 * provideEspotApi method, and rejects a null result with an exception.
 */
package com.taltelin.mobile.espot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ESpotModule_ProvideEspotApiFactory implements Factory<ESpotApi> {
  private final ESpotModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ESpotModule_ProvideEspotApiFactory(ESpotModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ESpotApi get() {
    // Fetches Retrofit and calls the module on every get; this factory keeps no instance of its
    // own.
    return provideEspotApi(module, retrofitProvider.get());
  }

  public static ESpotModule_ProvideEspotApiFactory create(ESpotModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ESpotModule_ProvideEspotApiFactory(module, retrofitProvider);
  }

  public static ESpotApi provideEspotApi(ESpotModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideEspotApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
