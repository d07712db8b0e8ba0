/*
 * Exposes NavigationMenuItemsModule.provideBannerCard as a ProtoItem binding; only the module is
 * needed, and a null result is refused.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideBannerCardFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideBannerCardFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Calls the module afresh on every get(); no value is cached in this class.
    return provideBannerCard(module);
  }

  public static NavigationMenuItemsModule_ProvideBannerCardFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideBannerCardFactory(module);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null.
   */
  public static ProtoItem provideBannerCard(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideBannerCard(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
