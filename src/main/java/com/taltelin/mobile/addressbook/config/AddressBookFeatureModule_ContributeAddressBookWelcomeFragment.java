/*
 * Registers the AddressBookWelcomeFragment injector factory in the class-keyed injector map. The
 * factory comes from a subcomponent that installs AddressBookModule.
 */
package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.addressbook.view.AddressBookWelcomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AddressBookWelcomeFragment under its class key.
 */
@dagger.Module(
    subcomponents = AddressBookFeatureModule_ContributeAddressBookWelcomeFragment.AddressBookWelcomeFragmentSubcomponent.class
)
public abstract class AddressBookFeatureModule_ContributeAddressBookWelcomeFragment {
  /**
   * The private constructor stops instances, and only the annotations are read.
   */
  private AddressBookFeatureModule_ContributeAddressBookWelcomeFragment() {}

  /**
   * Any other binding with this fragment's class key would collide as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(AddressBookWelcomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddressBookWelcomeFragmentSubcomponent.Factory builder);

  /**
   * Each fragment instance gets its injector from this subcomponent's Factory, so bindings come
   * from AddressBookModule.
   */
  @Subcomponent(modules = {AddressBookModule.class})
  public interface AddressBookWelcomeFragmentSubcomponent extends AndroidInjector<AddressBookWelcomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddressBookWelcomeFragment> {}
  }
}
