package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.ui.input.DeliveryAddressInputFragment;
import com.taltelin.mobile.addressbook.config.AddressBookModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each DeliveryAddressInputFragment of the delivery address screens. Written by
 * hand in the style of the committed contributors: the screens have no committed one. Its address
 * check is the address book's service.
 */
@Module(subcomponents = AddressManagementFeatureModule_ContributeDeliveryAddressInputFragment.DeliveryAddressInputFragmentSubcomponent.class)
public abstract class AddressManagementFeatureModule_ContributeDeliveryAddressInputFragment {

    private AddressManagementFeatureModule_ContributeDeliveryAddressInputFragment() {}

    @Subcomponent(modules = {AddressBookModule.class})
    public interface DeliveryAddressInputFragmentSubcomponent extends AndroidInjector<DeliveryAddressInputFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DeliveryAddressInputFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(DeliveryAddressInputFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DeliveryAddressInputFragmentSubcomponent.Factory factory);
}
