/*
 * Registers the AddressEntryFragment injector factory under its class key, through a subcomponent
 * built with AddressBookModule.
 */
package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.addressbook.view.AddressEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AddressEntryFragment under its class key.
 */
@dagger.Module(
    subcomponents = AddressBookFeatureModule_ContributeAddressEntryFragment.AddressEntryFragmentSubcomponent.class
)
public abstract class AddressBookFeatureModule_ContributeAddressEntryFragment {
  /**
   * The private constructor stops instances, and only the annotations are used.
   */
  private AddressBookFeatureModule_ContributeAddressEntryFragment() {}

  /**
   * Binding a second factory to AddressEntryFragment's class key would be a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(AddressEntryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddressEntryFragmentSubcomponent.Factory builder);

  /**
   * Its Factory builds one injector per AddressEntryFragment, drawing on AddressBookModule.
   */
  @Subcomponent(modules = {AddressBookModule.class})
  public interface AddressEntryFragmentSubcomponent extends AndroidInjector<AddressEntryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddressEntryFragment> {}
  }
}
