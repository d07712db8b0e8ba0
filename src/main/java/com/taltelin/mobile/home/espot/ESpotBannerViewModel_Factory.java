/*
 * Supplies ESpotBannerViewModel instances to Dagger. get() takes one EspotService, one
 * EspotAnalyticsWrapper and one InStoreComponentUtils from the stored providers and passes them to
 * the view model's constructor. The factory keeps no view model, so each get() returns a new one.
 * Whether the three dependencies are shared depends on how their providers are scoped.
 */
package com.taltelin.mobile.home.espot;

import com.taltelin.mobile.analytics.EspotAnalyticsWrapper;
import com.taltelin.mobile.espot.EspotService;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ESpotBannerViewModel_Factory implements Factory<ESpotBannerViewModel> {
  private final Provider<EspotService> espotServiceProvider;

  private final Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public ESpotBannerViewModel_Factory(Provider<EspotService> espotServiceProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.espotServiceProvider = espotServiceProvider;
    this.espotAnalyticsWrapperProvider = espotAnalyticsWrapperProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  @Override
  public ESpotBannerViewModel get() {
    // The providers are read in the constructor's parameter order. If one throws, the later ones
    // are not read and no view model is built.
    return newInstance(espotServiceProvider.get(), espotAnalyticsWrapperProvider.get(), inStoreComponentUtilsProvider.get());
  }

  public static ESpotBannerViewModel_Factory create(
      Provider<EspotService> espotServiceProvider,
      Provider<EspotAnalyticsWrapper> espotAnalyticsWrapperProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new ESpotBannerViewModel_Factory(espotServiceProvider, espotAnalyticsWrapperProvider, inStoreComponentUtilsProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, without touching
   * any provider.
   */
  public static ESpotBannerViewModel newInstance(EspotService espotService,
      EspotAnalyticsWrapper espotAnalyticsWrapper,
      InStoreComponentUtils inStoreComponentUtils) {
    return new ESpotBannerViewModel(espotService, espotAnalyticsWrapper, inStoreComponentUtils);
  }
}
