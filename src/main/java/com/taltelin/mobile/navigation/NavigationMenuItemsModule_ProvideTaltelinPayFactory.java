/*
 * Adapts NavigationMenuItemsModule.provideTaltelinPay to a Factory of ProtoItem: get() passes the
 * stored module to the static provideTaltelinPay, which refuses a null result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's TaltelinPay ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideTaltelinPayFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideTaltelinPayFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideTaltelinPay(module);
  }

  public static NavigationMenuItemsModule_ProvideTaltelinPayFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideTaltelinPayFactory(module);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with the message below when the
   * module returns null, so callers never see null.
   */
  public static ProtoItem provideTaltelinPay(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideTaltelinPay(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
