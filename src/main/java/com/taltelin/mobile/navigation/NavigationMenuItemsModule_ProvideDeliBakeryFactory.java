/*
 * Exposes NavigationMenuItemsModule.provideDeliBakery as a ProtoItem binding, created with no
 * inputs and checked for null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideDeliBakeryFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideDeliBakeryFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // No caching: each get() reaches the module again.
    return provideDeliBakery(module);
  }

  public static NavigationMenuItemsModule_ProvideDeliBakeryFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideDeliBakeryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module gives back null.
   */
  public static ProtoItem provideDeliBakery(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideDeliBakery(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
