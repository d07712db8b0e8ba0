/*
 * Declares the subcomponent that injects ProfileEmailAddressFragment and binds that subcomponent's
 * factory into the multibound map of injector factories. The map is keyed by class. When the
 * fragment asks to be injected, the lookup by its class finds this factory, which builds the
 * subcomponent and fills the fragment's fields.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.ProfileEmailAddressFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ProfileEmailAddressFragment under its class key.
 */
@dagger.Module(
    subcomponents = ProfileFeatureModule_ContributeProfileEmailAddressFragment.ProfileEmailAddressFragmentSubcomponent.class
)
public abstract class ProfileFeatureModule_ContributeProfileEmailAddressFragment {
  /**
   * Private and abstract, so no instance is ever made; the class only carries binding
   * declarations.
   */
  private ProfileFeatureModule_ContributeProfileEmailAddressFragment() {}

  /**
   * The ClassKey has to name the same class as the subcomponent's type argument, or the fragment's
   * lookup finds no factory or the wrong one.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfileEmailAddressFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfileEmailAddressFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ProfileEmailAddressFragmentSubcomponent extends AndroidInjector<ProfileEmailAddressFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileEmailAddressFragment> {}
  }
}
