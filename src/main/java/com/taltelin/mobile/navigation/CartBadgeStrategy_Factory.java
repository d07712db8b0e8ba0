/*
 * Builds a CartBadgeStrategy from a cart helper, an Android Context and the user modality manager.
 * The three providers are kept from construction and read only in get(). get() passes their values
 * to newInstance in the same order as the strategy's constructor. create() is a static alternative
 * to the constructor and does not build a strategy itself.
 */
package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartBadgeStrategy_Factory implements Factory<CartBadgeStrategy> {

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public CartBadgeStrategy_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<Context> contextProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.contextProvider = contextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public CartBadgeStrategy get() {
    // A new strategy is constructed on every call. The providers are read left to right: cart
    // helper, then context, then modality manager.
    return newInstance(cartHelperProvider.get(), contextProvider.get(), userModalityManagerProvider.get());
  }

  public static CartBadgeStrategy_Factory create(Provider<CartHelper> cartHelperProvider,
      Provider<Context> contextProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new CartBadgeStrategy_Factory(cartHelperProvider, contextProvider, userModalityManagerProvider);
  }

  public static CartBadgeStrategy newInstance(CartHelper cartHelper, Context context,
      UserModalityManager userModalityManager) {
    return new CartBadgeStrategy(cartHelper, context, userModalityManager);
  }
}
