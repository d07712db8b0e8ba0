package com.taltelin.mobile.addressmanagement.config;

import com.taltelin.mobile.addressmanagement.ui.autocomplete.MapFragment;
import com.taltelin.mobile.addressbook.config.AddressBookModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each MapFragment of the delivery address screens. Written by
 * hand in the style of the committed contributors: the screens have no committed one. It saves
 * through the address book's service.
 */
@Module(subcomponents = AddressManagementFeatureModule_ContributeMapFragment.MapFragmentSubcomponent.class)
public abstract class AddressManagementFeatureModule_ContributeMapFragment {

    private AddressManagementFeatureModule_ContributeMapFragment() {}

    @Subcomponent(modules = {AddressBookModule.class})
    public interface MapFragmentSubcomponent extends AndroidInjector<MapFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MapFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(MapFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MapFragmentSubcomponent.Factory factory);
}
