/*
 * Exposes NavigationMenuItemsModule.provideLists as a Factory so the side menu's lists item can be
 * requested through get. Each request goes through the static provideLists, using the module this
 * factory holds.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's Lists ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideListsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideListsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideLists(module);
  }

  public static NavigationMenuItemsModule_ProvideListsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideListsFactory(module);
  }

  public static ProtoItem provideLists(NavigationMenuItemsModule instance) {
    // Rejects a null from the module with a NullPointerException, so the result of get is never
    // null.
    return Preconditions.checkNotNull(instance.provideLists(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
