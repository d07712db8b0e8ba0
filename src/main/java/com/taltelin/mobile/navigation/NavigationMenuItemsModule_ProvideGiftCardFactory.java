/*
 * Exposes NavigationMenuItemsModule.provideGiftCard as a ProtoItem binding, built without inputs
 * and never returned as null.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationMenuItemsModule_ProvideGiftCardFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideGiftCardFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    // Each call goes to the module again; this class keeps only the module reference.
    return provideGiftCard(module);
  }

  public static NavigationMenuItemsModule_ProvideGiftCardFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideGiftCardFactory(module);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null, so the graph
   * never receives a null item.
   */
  public static ProtoItem provideGiftCard(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideGiftCard(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
