/*
 * Exposes NavigationMenuItemsModule.provideAppFeedBack as a ProtoItem binding, built with no
 * inputs and never allowed to be null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideAppFeedBackFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideAppFeedBackFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Each call goes straight to the module; nothing is remembered between calls.
    return provideAppFeedBack(module);
  }

  public static NavigationMenuItemsModule_ProvideAppFeedBackFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideAppFeedBackFactory(module);
  }

  /**
   * The module's result is checked before return, so a null becomes a NullPointerException with
   * the message below.
   */
  public static ProtoItem provideAppFeedBack(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideAppFeedBack(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
