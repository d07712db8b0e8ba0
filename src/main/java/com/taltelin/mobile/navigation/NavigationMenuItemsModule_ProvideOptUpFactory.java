/*
 * Exposes the OptUp ProtoItem of NavigationMenuItemsModule to Dagger; both get() and the static
 * provideOptUp reach the module through a single null check, so the two routes behave alike.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's OptUp ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideOptUpFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideOptUpFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideOptUp(module);
  }

  public static NavigationMenuItemsModule_ProvideOptUpFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideOptUpFactory(module);
  }

  /**
   * Throws a NullPointerException with the message below if the module yields null.
   */
  public static ProtoItem provideOptUp(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideOptUp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
