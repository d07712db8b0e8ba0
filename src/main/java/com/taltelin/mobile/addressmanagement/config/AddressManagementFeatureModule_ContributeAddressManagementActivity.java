package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.controller.AddressManagementActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each AddressManagementActivity of the delivery address screens. Written by
 * hand in the style of the committed contributors: the screens have no committed one.
 */
@Module(subcomponents = AddressManagementFeatureModule_ContributeAddressManagementActivity.AddressManagementActivitySubcomponent.class)
public abstract class AddressManagementFeatureModule_ContributeAddressManagementActivity {

    private AddressManagementFeatureModule_ContributeAddressManagementActivity() {}

    @Subcomponent(modules = {})
    public interface AddressManagementActivitySubcomponent extends AndroidInjector<AddressManagementActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddressManagementActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(AddressManagementActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddressManagementActivitySubcomponent.Factory factory);
}
