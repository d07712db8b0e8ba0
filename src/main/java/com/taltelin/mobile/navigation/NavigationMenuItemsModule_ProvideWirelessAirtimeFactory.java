/*
 * Gives Dagger the WirelessAirtime ProtoItem of NavigationMenuItemsModule, routing get() through
 * the static provideWirelessAirtime so that the null check stays in one place.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's WirelessAirtime ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideWirelessAirtimeFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideWirelessAirtimeFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideWirelessAirtime(module);
  }

  public static NavigationMenuItemsModule_ProvideWirelessAirtimeFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideWirelessAirtimeFactory(module);
  }

  /**
   * A null from the module makes this throw a NullPointerException with the message below instead
   * of returning null.
   */
  public static ProtoItem provideWirelessAirtime(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideWirelessAirtime(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
