package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.instore.ui.view.InStoreQuickOptionsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects the in-store quick options drawer. Written by hand in the style of the
 * committed contributors: it has no committed one.
 */
@Module(subcomponents = InStoreQuickOptionsFeatureModule_ContributeInStoreQuickOptionsFragment.InStoreQuickOptionsFragmentSubcomponent.class)
public abstract class InStoreQuickOptionsFeatureModule_ContributeInStoreQuickOptionsFragment {

    private InStoreQuickOptionsFeatureModule_ContributeInStoreQuickOptionsFragment() {}

    @Subcomponent(modules = InStoreQuickOptionsModule.class)
    public interface InStoreQuickOptionsFragmentSubcomponent extends AndroidInjector<InStoreQuickOptionsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InStoreQuickOptionsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(InStoreQuickOptionsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InStoreQuickOptionsFragmentSubcomponent.Factory factory);
}
