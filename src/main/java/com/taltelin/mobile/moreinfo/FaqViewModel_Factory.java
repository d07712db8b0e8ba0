/*
 * Creates FaqViewModel objects from FaqTopics, an AnalyticsManager and a ConfigurableBanner, each
 * supplied by a provider. get() reads all three providers and forwards them to newInstance, which
 * calls the constructor, so each get() yields a distinct view model.
 */
package com.taltelin.mobile.moreinfo;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.banner.ConfigurableBanner;
import com.taltelin.mobile.moreinfo.domain.FaqTopics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaqViewModel_Factory implements Factory<FaqViewModel> {
  private final Provider<FaqTopics> topicsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ConfigurableBanner> bannerProvider;

  public FaqViewModel_Factory(Provider<FaqTopics> topicsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurableBanner> bannerProvider) {
    this.topicsProvider = topicsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.bannerProvider = bannerProvider;
  }

  @Override
  public FaqViewModel get() {
    // Providers are read left to right. If one throws, the later ones are never asked and no view
    // model is built.
    return newInstance(topicsProvider.get(), analyticsManagerProvider.get(), bannerProvider.get());
  }

  /**
   * Static entry point that returns a new factory on each call. It only stores the providers and
   * resolves none of them.
   */
  public static FaqViewModel_Factory create(Provider<FaqTopics> topicsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurableBanner> bannerProvider) {
    return new FaqViewModel_Factory(topicsProvider, analyticsManagerProvider, bannerProvider);
  }

  /**
   * The argument order matches FaqViewModel's constructor: topics, analytics manager, banner. The
   * banner here is a ConfigurableBanner, not the TaltelinBanner that AboutFragment receives.
   */
  public static FaqViewModel newInstance(FaqTopics topics, AnalyticsManager analyticsManager,
      ConfigurableBanner banner) {
    return new FaqViewModel(topics, analyticsManager, banner);
  }
}
