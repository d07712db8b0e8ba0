package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes an Android injector for {@link ShoppingListSyncService}.
 */
@dagger.Module(subcomponents = ShoppingListFeatureModule_ContributeShoppingListSyncService.ShoppingListSyncServiceSubcomponent.class)
abstract public class ShoppingListFeatureModule_ContributeShoppingListSyncService {
    /**
     * Private because the module is never instantiated. The subcomponent installs
     * ShoppingListModule, which pulls in its home search, search history, repository and product
     * catalog modules, so removing any of them breaks injection of ShoppingListSyncService.
     */
    private ShoppingListFeatureModule_ContributeShoppingListSyncService() {
    }

    /**
     * Binds a {@link ShoppingListSyncService} to a {@link ShoppingListSyncServiceSubcomponent}.
     *
     * @param factory The factory for the intended subcomponent.
     * @return The annotated factory.
     */
    @Binds
    @IntoMap
    @ClassKey(ShoppingListSyncService.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ShoppingListSyncServiceSubcomponent.Factory factory);

    /**
     * Binds a {@link ShoppingListSyncService} to the Dagger dependency graph
     */
    @Subcomponent(modules = {
            ShoppingListModule.class
    })
    public interface ShoppingListSyncServiceSubcomponent
            extends AndroidInjector<ShoppingListSyncService> {
        /**
         * Creates a factory to produce subcomponents
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ShoppingListSyncService> {
        }
    }
}
