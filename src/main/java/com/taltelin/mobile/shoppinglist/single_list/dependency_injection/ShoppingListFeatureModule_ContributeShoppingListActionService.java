package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.di.ShoppingListRepositoryModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes an Android injector for {@link ShoppingListActionService}.
 */
@dagger.Module(subcomponents = ShoppingListFeatureModule_ContributeShoppingListActionService.ShoppingListActionServiceSubcomponent.class)
abstract public class ShoppingListFeatureModule_ContributeShoppingListActionService {
    /**
     * Private because the module is used only through its annotations and is never instantiated.
     * Its subcomponent installs ShoppingListRepositoryModule, so those bindings exist only while
     * injecting ShoppingListActionService, which is found through the injector map entry keyed by
     * its class.
     */
    private ShoppingListFeatureModule_ContributeShoppingListActionService() {
    }

    /**
     * Binds a {@link ShoppingListActionService} to a {@link
     * ShoppingListActionServiceSubcomponent}.
     *
     * @param factory The factory for the intended subcomponent.
     * @return The annotated factory.
     */
    @Binds
    @IntoMap
    @ClassKey(ShoppingListActionService.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ShoppingListActionServiceSubcomponent.Factory factory);

    /**
     * Binds a {@link ShoppingListActionService} to the Dagger dependency graph
     */
    @Subcomponent(modules = {
            ShoppingListRepositoryModule.class
    })
    public interface ShoppingListActionServiceSubcomponent
            extends AndroidInjector<ShoppingListActionService> {

        /**
         * Creates a factory to produce subcomponents
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ShoppingListActionService> {
        }
    }
}
