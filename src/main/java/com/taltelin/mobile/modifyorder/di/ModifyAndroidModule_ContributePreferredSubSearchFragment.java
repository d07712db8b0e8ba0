package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.preferredsubs.PreferredSubSearchFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module declares the bindings for the PreferredSubSearchFragment.
 */
@dagger.Module(
        subcomponents = ModifyAndroidModule_ContributePreferredSubSearchFragment.PreferredSubSearchFragmentSubcomponent.class
)
public abstract class ModifyAndroidModule_ContributePreferredSubSearchFragment {
    /**
     * The private constructor keeps this module from being instantiated. Dagger reads only its
     * annotations and the abstract binding.
     */
    private ModifyAndroidModule_ContributePreferredSubSearchFragment() {}

    /**
     * Inject a new instance of {@link PreferredSubSearchFragment} with dependencies from this module.
     */
    @FragmentScope
    @Subcomponent(modules = {ModifyModule.class, PreferredSubSearchModule.class})
    public interface PreferredSubSearchFragmentSubcomponent
            extends AndroidInjector<PreferredSubSearchFragment> {
        /**
         * With FragmentScope, FragmentScope bindings from its modules live once per injected
         * PreferredSubSearchFragment and are never shared between fragment instances.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PreferredSubSearchFragment> {}
    }

    /**
     * binds PreferredSubSearchFragmentSubcomponent.Factory to the map.
     */
    @Binds
    @IntoMap
    @ClassKey(PreferredSubSearchFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            PreferredSubSearchFragmentSubcomponent.Factory builder);
}
