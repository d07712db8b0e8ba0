/*
 * Implements Dagger's Factory for HeroPromotionApi by passing a Retrofit instance from its
 * provider into the module's provideApi method. The static provideApi turns a null result into an
 * exception instead of returning it.
 */
package com.taltelin.mobile.heroPromotion.service.ws;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HeroPromotionApiModule_ProvideApiFactory implements Factory<HeroPromotionApi> {
  private final HeroPromotionApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HeroPromotionApiModule_ProvideApiFactory(HeroPromotionApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HeroPromotionApi get() {
    // Each call asks retrofitProvider for a Retrofit again and builds a new API from it; this
    // class keeps no cached instance.
    return provideApi(module, retrofitProvider.get());
  }

  public static HeroPromotionApiModule_ProvideApiFactory create(HeroPromotionApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HeroPromotionApiModule_ProvideApiFactory(module, retrofitProvider);
  }

  public static HeroPromotionApi provideApi(HeroPromotionApiModule instance, Retrofit retrofit) {
    // If the module returns null, checkNotNull throws with this message, so callers never receive
    // a null API.
    return Preconditions.checkNotNull(instance.provideApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
