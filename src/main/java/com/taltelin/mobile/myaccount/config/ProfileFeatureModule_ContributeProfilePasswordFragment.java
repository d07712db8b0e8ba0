/*
 * Registers how ProfilePasswordFragment is injected: a subcomponent extending AndroidInjector for
 * that fragment, and a binding that puts the subcomponent's Factory into the class-keyed injector
 * map. When the fragment is injected, the map lookup by its class yields this factory, and the
 * subcomponent it builds fills the fragment.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.ProfilePasswordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for ProfilePasswordFragment under its class key.
 */
@dagger.Module(
    subcomponents = ProfileFeatureModule_ContributeProfilePasswordFragment.ProfilePasswordFragmentSubcomponent.class
)
public abstract class ProfileFeatureModule_ContributeProfilePasswordFragment {
  /**
   * Never instantiated; Dagger reads only the annotations.
   */
  private ProfileFeatureModule_ContributeProfilePasswordFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ProfilePasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfilePasswordFragmentSubcomponent.Factory builder);

  /**
   * Its Factory takes the fragment instance and returns an injector bound to it.
   */
  @Subcomponent
  public interface ProfilePasswordFragmentSubcomponent extends AndroidInjector<ProfilePasswordFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProfilePasswordFragment> {}
  }
}
