/*
 * Implements Dagger's Factory for HeroPromotionWebServiceAdapter by building the adapter around a
 * HeroPromotionApi taken from its provider. The static create and newInstance methods allow
 * construction without an instance of this class.
 */
package com.taltelin.mobile.heroPromotion.service.ws;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeroPromotionWebServiceAdapter_Factory implements Factory<HeroPromotionWebServiceAdapter> {
  private final Provider<HeroPromotionApi> heroPromotionApiProvider;

  public HeroPromotionWebServiceAdapter_Factory(Provider<HeroPromotionApi> heroPromotionApiProvider) {
    this.heroPromotionApiProvider = heroPromotionApiProvider;
  }

  @Override
  public HeroPromotionWebServiceAdapter get() {
    // Every get() calls heroPromotionApiProvider and constructs a new adapter; whether the API
    // object is shared depends on that provider.
    return newInstance(heroPromotionApiProvider.get());
  }

  public static HeroPromotionWebServiceAdapter_Factory create(
      Provider<HeroPromotionApi> heroPromotionApiProvider) {
    return new HeroPromotionWebServiceAdapter_Factory(heroPromotionApiProvider);
  }

  public static HeroPromotionWebServiceAdapter newInstance(HeroPromotionApi heroPromotionApi) {
    return new HeroPromotionWebServiceAdapter(heroPromotionApi);
  }
}
