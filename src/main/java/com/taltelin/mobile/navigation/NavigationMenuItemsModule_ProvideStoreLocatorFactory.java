/*
 * Hands out the StoreLocator ProtoItem that NavigationMenuItemsModule builds; get() delegates to
 * the static provideStoreLocator, so one null check covers requests made with or without a
 * factory.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's StoreLocator ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideStoreLocatorFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideStoreLocatorFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideStoreLocator(module);
  }

  /**
   * Keeps the module without calling it; nothing is provided until the first get().
   */
  public static NavigationMenuItemsModule_ProvideStoreLocatorFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideStoreLocatorFactory(module);
  }

  public static ProtoItem provideStoreLocator(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideStoreLocator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
