/*
 * Dagger factory for OrderSummaryPresenter. Each get call pulls a CartHelper from its provider and
 * passes it to newInstance, so every get yields a new presenter.
 */
package com.taltelin.mobile.modifyorder.ordersummary;

import com.taltelin.mobile.cart.repository.CartHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderSummaryPresenter_Factory implements Factory<OrderSummaryPresenter> {
  private final Provider<CartHelper> cartHelperProvider;

  public OrderSummaryPresenter_Factory(Provider<CartHelper> cartHelperProvider) {
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public OrderSummaryPresenter get() {
    return newInstance(cartHelperProvider.get());
  }

  public static OrderSummaryPresenter_Factory create(Provider<CartHelper> cartHelperProvider) {
    return new OrderSummaryPresenter_Factory(cartHelperProvider);
  }

  // Builds a presenter from a CartHelper the caller already has, without going through a provider.
  public static OrderSummaryPresenter newInstance(CartHelper cartHelper) {
    return new OrderSummaryPresenter(cartHelper);
  }
}
