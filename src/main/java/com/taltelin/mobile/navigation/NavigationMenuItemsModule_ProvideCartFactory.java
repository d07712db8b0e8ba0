/*
 * Exposes NavigationMenuItemsModule.provideCart as a ProtoItem binding, built without inputs and
 * never returned as null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideCartFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideCartFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Goes to the module on every call; no state is kept besides the module reference.
    return provideCart(module);
  }

  public static NavigationMenuItemsModule_ProvideCartFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideCartFactory(module);
  }

  /**
   * If the module returns null, a NullPointerException with the message below is thrown instead.
   */
  public static ProtoItem provideCart(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideCart(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
