/*
 * Builds InStoreQuickOptionsViewModel for Dagger from five providers: coupon repo, configuration
 * client, analytics manager, user modality manager and in-store switcher. The constructor and
 * create only store the providers. Each get call resolves all five in that order and passes them
 * to newInstance, which calls the view model's constructor.
 */
package com.taltelin.mobile.instore.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;
import com.taltelin.mobile.instore.utils.InStoreSwitcher;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Generated factory for the view model used in the in-store quick options screen.
 */
public final class InStoreQuickOptionsViewModel_Factory implements Factory<InStoreQuickOptionsViewModel> {
  /**
   * Provider fields are resolved when get runs, not when the factory is built, so a binding can
   * stay unavailable until the first get.
   */
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<ConfigurationClient> configurationClientProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<InStoreSwitcher> inStoreSwitcherProvider;

  /**
   * The constructor only stores the providers. It resolves nothing yet, so building the factory
   * costs nothing until get is called.
   */
  public InStoreQuickOptionsViewModel_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<ConfigurationClient> configurationClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<InStoreSwitcher> inStoreSwitcherProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.configurationClientProvider = configurationClientProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.inStoreSwitcherProvider = inStoreSwitcherProvider;
  }

  /**
   * Every call builds a new view model. Whether the dependencies are shared between calls depends
   * on how each provider is scoped.
   */
  @Override
  public InStoreQuickOptionsViewModel get() {
    // The arguments must stay in the order of the view model's constructor parameters. Two of the
    // same type would compile even if swapped.
    return newInstance(couponRepoProvider.get(), configurationClientProvider.get(), analyticsManagerProvider.get(), userModalityManagerProvider.get(), inStoreSwitcherProvider.get());
  }

  /**
   * create is a static entry point equal to the constructor, so callers can build the factory
   * without naming the constructor.
   */
  public static InStoreQuickOptionsViewModel_Factory create(
      Provider<CouponRepo> couponRepoProvider,
      Provider<ConfigurationClient> configurationClientProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<InStoreSwitcher> inStoreSwitcherProvider) {
    return new InStoreQuickOptionsViewModel_Factory(couponRepoProvider, configurationClientProvider, analyticsManagerProvider, userModalityManagerProvider, inStoreSwitcherProvider);
  }

  /**
   * newInstance lets code that already holds the five dependencies build the view model without
   * any providers.
   */
  public static InStoreQuickOptionsViewModel newInstance(CouponRepo couponRepo,
      ConfigurationClient configurationClient, AnalyticsManager analyticsManager,
      UserModalityManager userModalityManager, InStoreSwitcher inStoreSwitcher) {
    return new InStoreQuickOptionsViewModel(couponRepo, configurationClient, analyticsManager, userModalityManager, inStoreSwitcher);
  }
}
