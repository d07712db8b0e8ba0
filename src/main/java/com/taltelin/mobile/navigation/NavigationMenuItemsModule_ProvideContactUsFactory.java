/*
 * Exposes NavigationMenuItemsModule.provideContactUs as a ProtoItem binding; the module needs no
 * arguments and a null result is rejected.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideContactUsFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideContactUsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Delegates each time, so repeated calls may or may not return the same item depending on the
    // module.
    return provideContactUs(module);
  }

  public static NavigationMenuItemsModule_ProvideContactUsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideContactUsFactory(module);
  }

  /**
   * Null from the module becomes a NullPointerException with the message below.
   */
  public static ProtoItem provideContactUs(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideContactUs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
