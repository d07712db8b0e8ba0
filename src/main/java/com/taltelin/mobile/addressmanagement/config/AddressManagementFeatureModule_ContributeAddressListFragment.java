package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.ui.input.AddressListFragment;
import com.taltelin.mobile.addressbook.config.AddressBookModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each AddressListFragment of the delivery address screens. Written by
 * hand in the style of the committed contributors: the screens have no committed one. Its delivery
 * check and the profile fetch need no module of their own beyond the address book's.
 */
@Module(subcomponents = AddressManagementFeatureModule_ContributeAddressListFragment.AddressListFragmentSubcomponent.class)
public abstract class AddressManagementFeatureModule_ContributeAddressListFragment {

    private AddressManagementFeatureModule_ContributeAddressListFragment() {}

    @Subcomponent(modules = {AddressBookModule.class})
    public interface AddressListFragmentSubcomponent extends AndroidInjector<AddressListFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AddressListFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(AddressListFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AddressListFragmentSubcomponent.Factory factory);
}
