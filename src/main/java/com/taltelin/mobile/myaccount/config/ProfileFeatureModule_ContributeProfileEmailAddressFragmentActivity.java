/*
 * Binds the injector for ProfileEmailAddressFragmentActivity into the class-keyed map of injector
 * factories. The subcomponent listed in the module annotation is built by its own Factory, and
 * that Factory is what the map holds. When the activity asks for injection, its class selects this
 * entry, which creates the subcomponent and injects the activity.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.ProfileEmailAddressFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ProfileEmailAddressFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = ProfileFeatureModule_ContributeProfileEmailAddressFragmentActivity.ProfileEmailAddressFragmentActivitySubcomponent.class
)
public abstract class ProfileFeatureModule_ContributeProfileEmailAddressFragmentActivity {
  /**
   * Only binding declarations live here, so the constructor is private and never called.
   */
  private ProfileFeatureModule_ContributeProfileEmailAddressFragmentActivity() {}

  /**
   * The wildcard value type lets factories for unrelated classes share one map; the ClassKey
   * decides which class this entry serves.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfileEmailAddressFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfileEmailAddressFragmentActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ProfileEmailAddressFragmentActivitySubcomponent extends AndroidInjector<ProfileEmailAddressFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfileEmailAddressFragmentActivity> {}
  }
}
