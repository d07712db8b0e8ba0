/*
 * Exposes NavigationMenuItemsModule.provideFloralLink as a ProtoItem binding, created with no
 * inputs and checked for null before use.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideFloralLinkFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFloralLinkFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Each get() reaches the module again; nothing is cached here.
    return provideFloralLink(module);
  }

  public static NavigationMenuItemsModule_ProvideFloralLinkFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFloralLinkFactory(module);
  }

  /**
   * If the module yields null, a NullPointerException with the message below is thrown.
   */
  public static ProtoItem provideFloralLink(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideFloralLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
