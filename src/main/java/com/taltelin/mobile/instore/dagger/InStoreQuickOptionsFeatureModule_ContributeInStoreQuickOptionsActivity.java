package com.taltelin.mobile.instore.dagger;

import com.taltelin.mobile.instore.ui.controller.InStoreQuickOptionsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects the screen that holds the in-store quick options drawer. Written by hand in the style of the
 * committed contributors: it has no committed one.
 */
@Module(subcomponents = InStoreQuickOptionsFeatureModule_ContributeInStoreQuickOptionsActivity.InStoreQuickOptionsActivitySubcomponent.class)
public abstract class InStoreQuickOptionsFeatureModule_ContributeInStoreQuickOptionsActivity {

    private InStoreQuickOptionsFeatureModule_ContributeInStoreQuickOptionsActivity() {}

    @Subcomponent(modules = InStoreQuickOptionsModule.class)
    public interface InStoreQuickOptionsActivitySubcomponent extends AndroidInjector<InStoreQuickOptionsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<InStoreQuickOptionsActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(InStoreQuickOptionsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InStoreQuickOptionsActivitySubcomponent.Factory factory);
}
