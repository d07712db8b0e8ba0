/*
 * Supplies a LoyaltyApi by passing a Retrofit, fetched from its provider on each get, to the
 * module instance fixed at construction.
 */
package com.taltelin.mobile.loyalty.config;

import com.taltelin.mobile.loyalty.service.LoyaltyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoyaltyApiModule_ProvideLoyaltyApiFactory implements Factory<LoyaltyApi> {
  private final LoyaltyApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoyaltyApiModule_ProvideLoyaltyApiFactory(LoyaltyApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoyaltyApi get() {
    return provideLoyaltyApi(module, retrofitProvider.get());
  }

  public static LoyaltyApiModule_ProvideLoyaltyApiFactory create(LoyaltyApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LoyaltyApiModule_ProvideLoyaltyApiFactory(module, retrofitProvider);
  }

  public static LoyaltyApi provideLoyaltyApi(LoyaltyApiModule instance, Retrofit retrofit) {
    // A null from the module method throws NullPointerException with this message, so no caller
    // ever receives a null LoyaltyApi.
    return Preconditions.checkNotNull(instance.provideLoyaltyApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
