/*
 * Adds the AddressBookActivity injector factory to the map dagger.android looks up by class. The
 * factory is backed by a subcomponent built with AddressBookModule.
 */
package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.addressbook.ui.AddressBookActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AddressBookActivity under its class key.
 */
@dagger.Module(
    subcomponents = AddressBookFeatureModule_ContributeAddressBookActivity.AddressBookActivitySubcomponent.class
)
public abstract class AddressBookFeatureModule_ContributeAddressBookActivity {
  /**
   * The private constructor stops instances, and Dagger reads only the annotations.
   */
  private AddressBookFeatureModule_ContributeAddressBookActivity() {}

  /**
   * A second binding under the same class key would make Dagger report a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(AddressBookActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddressBookActivitySubcomponent.Factory builder);

  /**
   * The subcomponent injects one AddressBookActivity, and its Factory is what the map holds.
   */
  @Subcomponent(modules = {AddressBookModule.class})
  public interface AddressBookActivitySubcomponent extends AndroidInjector<AddressBookActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddressBookActivity> {}
  }
}
