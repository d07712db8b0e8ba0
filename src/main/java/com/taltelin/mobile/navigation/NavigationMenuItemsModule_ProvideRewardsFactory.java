/*
 * Provides the Rewards ProtoItem of NavigationMenuItemsModule to Dagger, with get() and the static
 * provideRewards sharing one null check so both routes fail in the same way.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's Rewards ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideRewardsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideRewardsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideRewards(module);
  }

  /**
   * Only holds on to the module; the item is first built when get() runs.
   */
  public static NavigationMenuItemsModule_ProvideRewardsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideRewardsFactory(module);
  }

  public static ProtoItem provideRewards(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideRewards(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
