/*
 * Puts an injector factory for ModifyToolbarFragment into Dagger's class-keyed multibinding map,
 * so dagger.android can find it by the fragment's class and inject the fragment through a new
 * subcomponent. That subcomponent installs ModifyModule and carries FragmentScope, so scoped
 * bindings are shared only within one fragment's injection.
 */
package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.ModifyToolbarFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module declares the bindings for the ModifyToolbarFragment.
 */
@dagger.Module(
        subcomponents = ModifyAndroidModule_ContributeToolbarFragmentInjector.ModifyToolbarFragmentSubcomponent.class
)
public abstract class ModifyAndroidModule_ContributeToolbarFragmentInjector {
    /**
     * The private constructor keeps the class from being instantiated; Dagger reads only its
     * annotations.
     */
    private ModifyAndroidModule_ContributeToolbarFragmentInjector() {}

    /**
     * Inject a new instance of {@link ModifyToolbarFragment} with dependencies from this module.
     */
    @FragmentScope
    @Subcomponent(modules = ModifyModule.class)
    public interface ModifyToolbarFragmentSubcomponent
            extends AndroidInjector<ModifyToolbarFragment> {
        /**
         * Dagger implements this factory, and the map binding below supplies it under the
         * ModifyToolbarFragment key.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ModifyToolbarFragment> {}
    }

    /**
     * binds ModifyToolbarFragmentSubcomponent.Factory to the map.
     */
    @Binds
    @IntoMap
    @ClassKey(ModifyToolbarFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ModifyToolbarFragmentSubcomponent.Factory builder);
}
