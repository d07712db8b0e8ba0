/*
 * The nested subcomponent injects one UnauthenticatedFragment instance, and a fresh subcomponent
 * is made from its factory on each injection.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.user.ui.UnauthenticatedFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for UnauthenticatedFragment under its class key.
 */
@dagger.Module(
    subcomponents = UnauthenticatedFeatureModule_ContributeUnauthenticatedFragment.UnauthenticatedFragmentSubcomponent.class
)
public abstract class UnauthenticatedFeatureModule_ContributeUnauthenticatedFragment {
  /**
   * Holds Dagger declarations only; never instantiated.
   */
  private UnauthenticatedFeatureModule_ContributeUnauthenticatedFragment() {}

  /**
   * AndroidInjection finds this factory by the fragment's class.
   */
  @Binds
  @IntoMap
  @ClassKey(UnauthenticatedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnauthenticatedFragmentSubcomponent.Factory builder);

  /**
   * Unscoped and with no modules of its own, so every binding comes from the parent component.
   */
  @Subcomponent
  public interface UnauthenticatedFragmentSubcomponent extends AndroidInjector<UnauthenticatedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnauthenticatedFragment> {}
  }
}
