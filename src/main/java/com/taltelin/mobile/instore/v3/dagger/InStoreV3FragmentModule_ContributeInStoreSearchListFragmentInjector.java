/*
 * Registers how an InStoreSearchListFragment gets its dependencies through Dagger Android. The
 * fragment's subcomponent factory is bound into the class-keyed injector map. The dispatching
 * injector uses that entry when the fragment requests injection.
 */
package com.taltelin.mobile.instore.v3.dagger;

import com.taltelin.mobile.instore.v3.ui.InStoreSearchListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger how to inject InStoreSearchListFragment.
 */
@dagger.Module(subcomponents = InStoreV3FragmentModule_ContributeInStoreSearchListFragmentInjector
        .InStoreSearchListFragmentSubcomponent.class)
public abstract class InStoreV3FragmentModule_ContributeInStoreSearchListFragmentInjector {
    /**
     * The private constructor stops instantiation, since the module only declares bindings.
     */
    private InStoreV3FragmentModule_ContributeInStoreSearchListFragmentInjector() {
    }

    /**
     * This entry is found only when the key matches the fragment's exact runtime class.
     */
    @Binds
    @IntoMap
    @ClassKey(InStoreSearchListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InStoreSearchListFragmentSubcomponent.Factory builder);

    /**
     * Subcomponent for InStoreSearchListFragment.
     */
    @Subcomponent
    public interface InStoreSearchListFragmentSubcomponent extends AndroidInjector<InStoreSearchListFragment> {
        /**
         * This is a sub component factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InStoreSearchListFragment> {
        }
    }
}
