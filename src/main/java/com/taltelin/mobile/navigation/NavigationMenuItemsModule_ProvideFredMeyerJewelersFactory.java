/*
 * Exposes the module's provideFredMeyerJewelers result as a ProtoItem binding; the call takes no
 * arguments and a null result is rejected.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory(
      NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Delegates on every call with no caching, so the module alone decides whether items are
    // reused.
    return provideFredMeyerJewelers(module);
  }

  public static NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory(module);
  }

  /**
   * The module's result is checked first; a null becomes a NullPointerException with the message
   * below.
   */
  public static ProtoItem provideFredMeyerJewelers(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideFredMeyerJewelers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
