/*
 * Assembles a FeesManager for Dagger from a FulfillmentService, a CartHelper, a ClickListCheckout
 * and a TaltelinBanner. get resolves each provider in that order and passes the values to
 * newInstance, which calls the FeesManager constructor, so every get returns a new FeesManager.
 * create wraps providers without resolving them. newInstance skips providers entirely for callers
 * that already hold the values.
 */
package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.service.api.FulfillmentService;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeesManager_Factory implements Factory<FeesManager> {
  private final Provider<FulfillmentService> fulfillmentServiceProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  /**
   * Only stores the providers, so creating any of the four dependencies is deferred until get
   * runs.
   */
  public FeesManager_Factory(Provider<FulfillmentService> fulfillmentServiceProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    this.fulfillmentServiceProvider = fulfillmentServiceProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
  }

  @Override
  public FeesManager get() {
    return newInstance(fulfillmentServiceProvider.get(), cartHelperProvider.get(), clickListCheckoutProvider.get(), taltelinBannerProvider.get());
  }

  public static FeesManager_Factory create(
      Provider<FulfillmentService> fulfillmentServiceProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<TaltelinBanner> taltelinBannerProvider) {
    return new FeesManager_Factory(fulfillmentServiceProvider, cartHelperProvider, clickListCheckoutProvider, taltelinBannerProvider);
  }

  /**
   * No null checks happen here; whatever the providers or the caller pass goes straight to the
   * constructor in this order.
   */
  public static FeesManager newInstance(FulfillmentService fulfillmentService,
      CartHelper cartHelper, ClickListCheckout clickListCheckout, TaltelinBanner taltelinBanner) {
    return new FeesManager(fulfillmentService, cartHelper, clickListCheckout, taltelinBanner);
  }
}
