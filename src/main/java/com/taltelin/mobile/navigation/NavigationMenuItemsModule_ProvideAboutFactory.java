/*
 * Exposes NavigationMenuItemsModule.provideAbout as a ProtoItem binding; the module call takes no
 * arguments, and a null result is rejected.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideAboutFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideAboutFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Delegates on every call, so repeated get() calls return whatever the module returns each
    // time, with no caching here.
    return provideAbout(module);
  }

  public static NavigationMenuItemsModule_ProvideAboutFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideAboutFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module yields null.
   */
  public static ProtoItem provideAbout(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideAbout(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
