/*
 * Exposes NavigationMenuItemsModule.provideBannerDirectLink as a ProtoItem binding, built without
 * inputs and checked for null before it is handed out.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideBannerDirectLinkFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideBannerDirectLinkFactory(
      NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Every call reaches the module again, so identity of the returned item is up to the module.
    return provideBannerDirectLink(module);
  }

  public static NavigationMenuItemsModule_ProvideBannerDirectLinkFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideBannerDirectLinkFactory(module);
  }

  /**
   * A null from the module is turned into a NullPointerException carrying the message below.
   */
  public static ProtoItem provideBannerDirectLink(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideBannerDirectLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
