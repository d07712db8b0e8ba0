/*
 * Lets Dagger obtain the Settings ProtoItem from NavigationMenuItemsModule, either through get()
 * or through the static provideSettings, and both call the module and reject a null result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's Settings ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideSettingsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideSettingsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideSettings(module);
  }

  public static NavigationMenuItemsModule_ProvideSettingsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideSettingsFactory(module);
  }

  /**
   * Needs no factory instance; a null from the module ends in a NullPointerException with the
   * message below.
   */
  public static ProtoItem provideSettings(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
