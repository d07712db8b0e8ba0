/*
 * Connects NavigationMenuItemsModule.providePrescriptions to Dagger as a Factory of ProtoItem,
 * routing get() through the static providePrescriptions so that one null check guards every
 * request.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's Prescriptions ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvidePrescriptionsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvidePrescriptionsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return providePrescriptions(module);
  }

  public static NavigationMenuItemsModule_ProvidePrescriptionsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvidePrescriptionsFactory(module);
  }

  /**
   * Preconditions.checkNotNull turns a null result into a NullPointerException carrying the
   * message below, so callers never receive null.
   */
  public static ProtoItem providePrescriptions(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.providePrescriptions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
