package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.shoppinglist.data.remote.ListManagementActionService;
import com.taltelin.mobile.shoppinglist.di.ShoppingListRepositoryModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes an Android injector for {@link ListManagementActionService}.
 */
@dagger.Module(subcomponents = ShoppingListFeatureModule_ContributeListManagementActionService.ListManagementActionServiceSubcomponent.class)
abstract public class ShoppingListFeatureModule_ContributeListManagementActionService {
    /**
     * Private because the module is used only through its annotations and is never instantiated.
     * Its subcomponent installs ShoppingListRepositoryModule, so those bindings exist only while
     * injecting ListManagementActionService, which is found through the injector map entry keyed
     * by its class.
     */
    private ShoppingListFeatureModule_ContributeListManagementActionService() {
    }

    /**
     * Binds a {@link ListManagementActionService} to a {@link ListManagementActionServiceSubcomponent}.
     *
     * @param factory The factory for the intended subcomponent.
     * @return The annotated factory.
     */
    @Binds
    @IntoMap
    @ClassKey(ListManagementActionService.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ListManagementActionServiceSubcomponent.Factory factory);

    /**
     * Binds a {@link ListManagementActionService} to the Dagger dependency graph
     */
    @Subcomponent(modules = {
            ShoppingListRepositoryModule.class
    })
    public interface ListManagementActionServiceSubcomponent
            extends AndroidInjector<ListManagementActionService> {
        /**
         * Creates a factory to produce subcomponents
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ListManagementActionService> {
        }
    }
}
