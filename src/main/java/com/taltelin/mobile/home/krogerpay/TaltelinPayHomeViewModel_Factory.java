/*
 * Connects TaltelinPayHomeViewModel to Dagger's graph by turning an AnalyticsManager provider and
 * a ConfigurableBanner provider into constructor arguments.
 */
package com.taltelin.mobile.home.krogerpay;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.banner.ConfigurableBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TaltelinPayHomeViewModel on every get(); no instance is kept here.
 */
public final class TaltelinPayHomeViewModel_Factory implements Factory<TaltelinPayHomeViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ConfigurableBanner> bannerProvider;

  public TaltelinPayHomeViewModel_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurableBanner> bannerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public TaltelinPayHomeViewModel get() {
    // Both providers are asked anew on each call. With unscoped providers, two view models get
    // separate AnalyticsManager and banner objects.
    return newInstance(analyticsManagerProvider.get(), bannerProvider.get());
  }

  public static TaltelinPayHomeViewModel_Factory create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurableBanner> bannerProvider) {
    return new TaltelinPayHomeViewModel_Factory(analyticsManagerProvider, bannerProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model directly, skipping the
   * providers.
   */
  public static TaltelinPayHomeViewModel newInstance(AnalyticsManager analyticsManager,
      ConfigurableBanner banner) {
    return new TaltelinPayHomeViewModel(analyticsManager, banner);
  }
}
