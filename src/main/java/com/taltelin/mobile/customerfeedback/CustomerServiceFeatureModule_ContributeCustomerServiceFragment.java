/*
 * Registers an injector for CustomerServiceFragment whose subcomponent installs
 * CustomerServiceModule, so that module's bindings, such as the feedback API, are available while
 * injecting this fragment.
 */
package com.taltelin.mobile.customerfeedback;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Provides the CustomerServiceFragment to the Dagger android injector, with a subcomponent
 * that installs CustomerServiceModule.
 */
@dagger.Module(subcomponents = CustomerServiceFeatureModule_ContributeCustomerServiceFragment.CustomerServiceFragmentSubcomponent.class)
public abstract class CustomerServiceFeatureModule_ContributeCustomerServiceFragment {

    private CustomerServiceFeatureModule_ContributeCustomerServiceFragment() {}

    @Binds
    @IntoMap
    @ClassKey(CustomerServiceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(CustomerServiceFragmentSubcomponent.Factory factory);

    /**
     * Removing CustomerServiceModule from this subcomponent would leave the fragment's
     * CustomerServiceFeedbackApi dependency without a binding here.
     */
    @Subcomponent(modules = CustomerServiceModule.class)
    public interface CustomerServiceFragmentSubcomponent extends AndroidInjector<CustomerServiceFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CustomerServiceFragment> {
        }
    }
}
