/*
 * Wraps NavigationMenuItemsModule.provideMyAccount for Dagger, with get() delegating to the static
 * provideMyAccount so that the null check lives in one place for both ways of asking for the item.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's MyAccount ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideMyAccountFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideMyAccountFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideMyAccount(module);
  }

  public static NavigationMenuItemsModule_ProvideMyAccountFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideMyAccountFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below, not a null
   * ProtoItem.
   */
  public static ProtoItem provideMyAccount(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideMyAccount(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
