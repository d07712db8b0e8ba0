/*
 * Registers how an InStorePreviousSearchQueryListFragment gets its dependencies through Dagger
 * Android. The fragment's subcomponent is bound into the class-keyed injector map. The map lookup
 * happens when the fragment requests injection.
 */
package com.taltelin.mobile.instore.v3.dagger;

import com.taltelin.mobile.instore.v3.ui.InStorePreviousSearchQueryListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger how to inject InStorePreviousSearchQueryListFragment.
 */
@dagger.Module(subcomponents = InStoreV3FragmentModule_ContributeInStorePreviousSearchQueryListFragmentInjector
        .InStorePreviousSearchQueryListFragmentSubcomponent.class)
public abstract class InStoreV3FragmentModule_ContributeInStorePreviousSearchQueryListFragmentInjector {
    /**
     * The private constructor blocks instantiation of this declaration-only module.
     */
    private InStoreV3FragmentModule_ContributeInStorePreviousSearchQueryListFragmentInjector() {
    }

    /**
     * The fragment class is the key. A fragment of another class never reaches this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(InStorePreviousSearchQueryListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InStorePreviousSearchQueryListFragmentSubcomponent.Factory builder);

    /**
     * Subcomponent for InStorePreviousSearchQueryListFragment.
     */
    @Subcomponent
    public interface InStorePreviousSearchQueryListFragmentSubcomponent
            extends AndroidInjector<InStorePreviousSearchQueryListFragment> {
        /**
         * This is a sub component factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InStorePreviousSearchQueryListFragment> {
        }
    }
}
