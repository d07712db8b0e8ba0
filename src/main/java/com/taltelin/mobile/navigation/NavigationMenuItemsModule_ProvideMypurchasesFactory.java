/*
 * Turns NavigationMenuItemsModule.provideMypurchases into a Factory of ProtoItem: get() passes the
 * stored module to the static provideMypurchases, which checks the result against null before
 * returning it.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's Mypurchases ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideMypurchasesFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideMypurchasesFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideMypurchases(module);
  }

  /**
   * Only keeps the module; nothing is provided until get() runs.
   */
  public static NavigationMenuItemsModule_ProvideMypurchasesFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideMypurchasesFactory(module);
  }

  public static ProtoItem provideMypurchases(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideMypurchases(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
