/*
 * Supplies the PaymentRewardsCards ProtoItem from NavigationMenuItemsModule through get(), which
 * reuses the static providePaymentRewardsCards so that callers with or without a factory instance
 * get the same null check on the module's result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's PaymentRewardsCards ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvidePaymentRewardsCardsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvidePaymentRewardsCardsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return providePaymentRewardsCards(module);
  }

  /**
   * Stores the module without calling it, so no item exists until the first get().
   */
  public static NavigationMenuItemsModule_ProvidePaymentRewardsCardsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvidePaymentRewardsCardsFactory(module);
  }

  public static ProtoItem providePaymentRewardsCards(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.providePaymentRewardsCards(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
