/*
 * Creates StoreProductSearchManager objects. Each get() call draws a DeepSearchHelper, a banner
 * and a UserModalityManager from three providers and passes them to the constructor in that order.
 * No instance is kept between calls, so sharing of any dependency is decided only by the providers
 * supplied to create or the constructor.
 */
package com.taltelin.mobile.instore.v3.interactors;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.home.search.service.DeepSearchHelper;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreProductSearchManager_Factory implements Factory<StoreProductSearchManager> {
  private final Provider<DeepSearchHelper> deepSearchHelperProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public StoreProductSearchManager_Factory(Provider<DeepSearchHelper> deepSearchHelperProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.deepSearchHelperProvider = deepSearchHelperProvider;
    this.bannerProvider = bannerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public StoreProductSearchManager get() {
    // The providers are queried left to right in constructor-argument order. If one throws, the
    // later ones are not asked and no manager is built.
    return newInstance(deepSearchHelperProvider.get(), bannerProvider.get(), userModalityManagerProvider.get());
  }

  public static StoreProductSearchManager_Factory create(
      Provider<DeepSearchHelper> deepSearchHelperProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new StoreProductSearchManager_Factory(deepSearchHelperProvider, bannerProvider, userModalityManagerProvider);
  }

  /**
   * Callers that already hold all three dependencies can use this directly, which skips the
   * providers entirely.
   */
  public static StoreProductSearchManager newInstance(DeepSearchHelper deepSearchHelper,
      TaltelinBanner banner, UserModalityManager userModalityManager) {
    return new StoreProductSearchManager(deepSearchHelper, banner, userModalityManager);
  }
}
