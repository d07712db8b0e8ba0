/*
 * Hands out the LittleClinic ProtoItem that NavigationMenuItemsModule builds: get() and the static
 * provideLittleClinic both end in one null check, so a null from the module fails where the item
 * is requested.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's LittleClinic ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideLittleClinicFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideLittleClinicFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideLittleClinic(module);
  }

  public static NavigationMenuItemsModule_ProvideLittleClinicFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideLittleClinicFactory(module);
  }

  /**
   * Needs no factory instance; Preconditions.checkNotNull throws a NullPointerException carrying
   * the given message when the module returns null.
   */
  public static ProtoItem provideLittleClinic(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideLittleClinic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
