/*
 * Exposes NavigationMenuItemsModule.provideBestCustomerConnect as a drawer ProtoItem, separate
 * from the NavItem of the same name that NavigationItemsModule builds with a visibility factory
 * and launch strategy.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideBestCustomerConnectFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideBestCustomerConnectFactory(
      NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Delegates on each call with no caching.
    return provideBestCustomerConnect(module);
  }

  public static NavigationMenuItemsModule_ProvideBestCustomerConnectFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideBestCustomerConnectFactory(module);
  }

  /**
   * Takes no dependencies beyond the module; a null result throws NullPointerException with the
   * message below.
   */
  public static ProtoItem provideBestCustomerConnect(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideBestCustomerConnect(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
