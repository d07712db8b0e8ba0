/*
 * Constructs RecentItemsAnalytics from a cart helper, a modality-drawer analytics wrapper, a
 * coupon analytic action manager and a user modality manager. The create method wraps four
 * providers. Each get call resolves them once and passes them to newInstance, which calls the
 * constructor. The view-model factory and the fragment's members injector both take a Provider of
 * this analytics type. Whether they end up with one shared instance or separate ones depends on
 * how that provider is bound.
 */
package com.taltelin.mobile.recentitems.utility;

import com.taltelin.mobile.analytics.EngageModalityDrawerAnalyticsWrapper;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticActionManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentItemsAnalytics_Factory implements Factory<RecentItemsAnalytics> {
  /**
   * Providers stay unresolved until get, so building this factory does not build any analytics
   * dependency.
   */
  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<EngageModalityDrawerAnalyticsWrapper> modalityDrawerAnalyticsWrapperProvider;

  private final Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider;

  private final Provider<UserModalityManager> modalityManagerProvider;

  public RecentItemsAnalytics_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> modalityDrawerAnalyticsWrapperProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider,
      Provider<UserModalityManager> modalityManagerProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.modalityDrawerAnalyticsWrapperProvider = modalityDrawerAnalyticsWrapperProvider;
    this.productCouponAnalyticActionManagerProvider = productCouponAnalyticActionManagerProvider;
    this.modalityManagerProvider = modalityManagerProvider;
  }

  @Override
  public RecentItemsAnalytics get() {
    // Arguments are read in constructor order. Each call builds a new RecentItemsAnalytics and
    // asks every provider again.
    return newInstance(cartHelperProvider.get(), modalityDrawerAnalyticsWrapperProvider.get(), productCouponAnalyticActionManagerProvider.get(), modalityManagerProvider.get());
  }

  public static RecentItemsAnalytics_Factory create(Provider<CartHelper> cartHelperProvider,
      Provider<EngageModalityDrawerAnalyticsWrapper> modalityDrawerAnalyticsWrapperProvider,
      Provider<ProductCouponAnalyticActionManager> productCouponAnalyticActionManagerProvider,
      Provider<UserModalityManager> modalityManagerProvider) {
    return new RecentItemsAnalytics_Factory(cartHelperProvider, modalityDrawerAnalyticsWrapperProvider, productCouponAnalyticActionManagerProvider, modalityManagerProvider);
  }

  public static RecentItemsAnalytics newInstance(CartHelper cartHelper,
      EngageModalityDrawerAnalyticsWrapper modalityDrawerAnalyticsWrapper,
      ProductCouponAnalyticActionManager productCouponAnalyticActionManager,
      UserModalityManager modalityManager) {
    // Direct constructor call with no null checks. Tests or other factories can call it with
    // ready-made objects.
    return new RecentItemsAnalytics(cartHelper, modalityDrawerAnalyticsWrapper, productCouponAnalyticActionManager, modalityManager);
  }
}
