/*
 * Gives Dagger the MoneyServices ProtoItem from NavigationMenuItemsModule, either through an
 * instance's get() or through the static provideMoneyServices, and both paths share the same null
 * check on the module's result.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu.ProtoItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the side menu's MoneyServices ProtoItem by calling the module on every get(). Nothing is cached.
 */
public final class NavigationMenuItemsModule_ProvideMoneyServicesFactory implements Factory<ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideMoneyServicesFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public ProtoItem get() {
    return provideMoneyServices(module);
  }

  /**
   * Only stores the module, so building this factory does not yet build the item; the module is
   * first called on get().
   */
  public static NavigationMenuItemsModule_ProvideMoneyServicesFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideMoneyServicesFactory(module);
  }

  public static ProtoItem provideMoneyServices(NavigationMenuItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideMoneyServices(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
