/*
 * Registers an injector for CustomerServiceFragmentActivity: the class-keyed map entry points
 * dagger.android at a subcomponent factory, and that subcomponent, which adds no modules of its
 * own, injects the activity's fields.
 */
package com.taltelin.mobile.customerfeedback;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Provides the CustomerServiceFragmentActivity to the Dagger android injector.
 */
@dagger.Module(subcomponents = CustomerServiceFeatureModule_ContributeCustomerServiceActivity.CustomerServiceFragmentActivitySubcomponent.class)
public abstract class CustomerServiceFeatureModule_ContributeCustomerServiceActivity {

    private CustomerServiceFeatureModule_ContributeCustomerServiceActivity() {}

    /**
     * The ClassKey must be the exact activity class, since dagger.android looks entries up by the
     * runtime class of the instance being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(CustomerServiceFragmentActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            CustomerServiceFragmentActivitySubcomponent.Factory factory);

    @Subcomponent
    public interface CustomerServiceFragmentActivitySubcomponent
            extends AndroidInjector<CustomerServiceFragmentActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CustomerServiceFragmentActivity> {
        }
    }
}
