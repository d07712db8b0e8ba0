/*
 * Dagger module that wires field injection for ProfilePasswordFragmentActivity. It names a
 * subcomponent whose Factory is bound, under the activity's class key, into the multibound map of
 * injector factories. When the activity is injected, the lookup by its class returns this Factory,
 * which creates the subcomponent that injects the activity's fields.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.ProfilePasswordFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ProfilePasswordFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = ProfileFeatureModule_ContributeProfilePasswordFragmentActivity.ProfilePasswordFragmentActivitySubcomponent.class
)
public abstract class ProfileFeatureModule_ContributeProfilePasswordFragmentActivity {
  /**
   * No instances; the module is pure declarations.
   */
  private ProfileFeatureModule_ContributeProfilePasswordFragmentActivity() {}

  /**
   * The key and the subcomponent's type argument have to agree, or injecting the activity would
   * not reach this subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfilePasswordFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfilePasswordFragmentActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface ProfilePasswordFragmentActivitySubcomponent extends AndroidInjector<ProfilePasswordFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfilePasswordFragmentActivity> {}
  }
}
