/*
 * Puts NavigationMenuItemsModule.provideHome behind the Factory interface. get passes the module
 * held since construction to the static provideHome, which calls the module and checks its result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's Home ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideHomeFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideHomeFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideHome(module);
  }

  /**
   * Does the same as the constructor.
   */
  public static NavigationMenuItemsModule_ProvideHomeFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideHomeFactory(module);
  }

  public static ProtoItem provideHome(NavigationMenuItemsModule instance) {
    // A null from the module fails here with a NullPointerException that carries this message,
    // instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideHome(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
