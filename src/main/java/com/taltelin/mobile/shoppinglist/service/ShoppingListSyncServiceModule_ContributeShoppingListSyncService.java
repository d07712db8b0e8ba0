package com.taltelin.mobile.shoppinglist.service;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ShoppingListSyncService under its class key.
 */
@dagger.Module(
    subcomponents = ShoppingListSyncServiceModule_ContributeShoppingListSyncService.ShoppingListSyncServiceSubcomponent.class
)
public abstract class ShoppingListSyncServiceModule_ContributeShoppingListSyncService {
  private ShoppingListSyncServiceModule_ContributeShoppingListSyncService() {}

  @Binds
  @IntoMap
  @ClassKey(ShoppingListSyncService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ShoppingListSyncServiceSubcomponent.Factory builder);

  /**
   * Installs no modules: the service's sync manager and what it needs come from the parent
   * component.
   */
  @Subcomponent
  public interface ShoppingListSyncServiceSubcomponent extends AndroidInjector<ShoppingListSyncService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ShoppingListSyncService> {}
  }
}
