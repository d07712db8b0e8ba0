/*
 * Registers how an InStoreOnBoardingFragment gets its dependencies through Dagger Android. The
 * fragment-scoped subcomponent installs InStoreModule, so those bindings exist only inside the
 * graph built for each fragment. Its factory is bound into the class-keyed injector map, where the
 * dispatching injector looks it up whenever the fragment asks to be injected.
 */
package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.instore.ui.view.InStoreOnBoardingFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module that tells Dagger about our InStoreOnBoardingFragment injection.
 */
@dagger.Module(subcomponents = InStoreFeatureModule_ContributeInStoreOnBoardingFragmentInjector
        .InStoreOnBoardingFragmentSubcomponent.class)
public abstract class InStoreFeatureModule_ContributeInStoreOnBoardingFragmentInjector {
    /**
     * The private constructor blocks instantiation, since the module only declares bindings.
     */
    private InStoreFeatureModule_ContributeInStoreOnBoardingFragmentInjector() {
    }

    /**
     * The fragment class is the map key, so a lookup with any other class, including a subclass,
     * does not reach this factory.
     */
    @Binds
    @IntoMap
    @ClassKey(InStoreOnBoardingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            InStoreOnBoardingFragmentSubcomponent.Factory builder);

    /**
     * Subcomponent for InStoreOnBoardingFragment.
     */
    @FragmentScope
    @Subcomponent(modules = {InStoreModule.class})
    public interface InStoreOnBoardingFragmentSubcomponent extends AndroidInjector<InStoreOnBoardingFragment> {

        /**
         * This is a sub component factory.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InStoreOnBoardingFragment> {
        }
    }
}
