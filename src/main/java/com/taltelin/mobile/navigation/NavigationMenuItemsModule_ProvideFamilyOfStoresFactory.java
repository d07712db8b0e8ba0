/*
 * Exposes NavigationMenuItemsModule.provideFamilyOfStores as a ProtoItem binding; only the module
 * is needed and a null result is refused.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideFamilyOfStoresFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFamilyOfStoresFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Delegates every call, so whether the same item comes back each time is decided by the
    // module.
    return provideFamilyOfStores(module);
  }

  public static NavigationMenuItemsModule_ProvideFamilyOfStoresFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFamilyOfStoresFactory(module);
  }

  /**
   * Throws NullPointerException carrying the message below when the module returns null.
   */
  public static ProtoItem provideFamilyOfStores(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideFamilyOfStores(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
