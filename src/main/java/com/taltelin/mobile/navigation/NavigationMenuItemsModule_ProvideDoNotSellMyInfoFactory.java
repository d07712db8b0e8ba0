/*
 * Exposes NavigationMenuItemsModule.provideDoNotSellMyInfo as a ProtoItem binding; the module call
 * takes no arguments and its result must not be null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideDoNotSellMyInfoFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideDoNotSellMyInfoFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Each call delegates to the module anew; this class holds nothing but the module reference.
    return provideDoNotSellMyInfo(module);
  }

  public static NavigationMenuItemsModule_ProvideDoNotSellMyInfoFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideDoNotSellMyInfoFactory(module);
  }

  /**
   * The null check turns a missing item into a NullPointerException with the message below rather
   * than a null return.
   */
  public static ProtoItem provideDoNotSellMyInfo(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideDoNotSellMyInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
