/*
 * Registers the MailingAddressSavingsFragment injector factory in the class-keyed map
 * dagger.android reads. The factory comes from a subcomponent holding AddressBookModule.
 */
package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.addressbook.view.MailingAddressSavingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for MailingAddressSavingsFragment under its class key.
 */
@dagger.Module(
    subcomponents = AddressBookFeatureModule_ContributeMailingAddressSavingsFragment.MailingAddressSavingsFragmentSubcomponent.class
)
public abstract class AddressBookFeatureModule_ContributeMailingAddressSavingsFragment {
  /**
   * The private constructor stops instances, and Dagger uses only the annotations.
   */
  private AddressBookFeatureModule_ContributeMailingAddressSavingsFragment() {}

  /**
   * Only one factory may sit under this class key, and a second would be a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(MailingAddressSavingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MailingAddressSavingsFragmentSubcomponent.Factory builder);

  /**
   * The Factory creates one injector per fragment instance, with the bindings of
   * AddressBookModule.
   */
  @Subcomponent(modules = {AddressBookModule.class})
  public interface MailingAddressSavingsFragmentSubcomponent extends AndroidInjector<MailingAddressSavingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MailingAddressSavingsFragment> {}
  }
}
