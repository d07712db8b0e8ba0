/*
 * Registers an AndroidInjector factory for AppFeedbackFragment in Dagger's class-keyed injector
 * map. The module declares the subcomponent, and the @Binds method maps the fragment's class to
 * that subcomponent's factory, so dispatching injection can build an injector for each fragment.
 */
package com.taltelin.mobile.customerfeedback;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Provides the AppFeedbackFragment to the Dagger android injector (the fragment is a
 * DaggerFragment, which CustomerServiceFeatureModule gives no injector).
 */
@dagger.Module(subcomponents = CustomerServiceFeatureModule_ContributeAppFeedbackFragment.AppFeedbackFragmentSubcomponent.class)
public abstract class CustomerServiceFeatureModule_ContributeAppFeedbackFragment {

    private CustomerServiceFeatureModule_ContributeAppFeedbackFragment() {}

    @Binds
    @IntoMap
    @ClassKey(AppFeedbackFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AppFeedbackFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface AppFeedbackFragmentSubcomponent extends AndroidInjector<AppFeedbackFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AppFeedbackFragment> {
        }
    }
}
