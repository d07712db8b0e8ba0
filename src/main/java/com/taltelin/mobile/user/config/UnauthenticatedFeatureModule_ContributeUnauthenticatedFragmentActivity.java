/*
 * Lets AndroidInjection fill UnauthenticatedFragmentActivity's injected members through a
 * subcomponent whose factory sits in the parent's class-keyed injector-factory map.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.user.ui.UnauthenticatedFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for UnauthenticatedFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = UnauthenticatedFeatureModule_ContributeUnauthenticatedFragmentActivity.UnauthenticatedFragmentActivitySubcomponent.class
)
public abstract class UnauthenticatedFeatureModule_ContributeUnauthenticatedFragmentActivity {
  /**
   * Not meant to be instantiated; Dagger reads only its annotations.
   */
  private UnauthenticatedFeatureModule_ContributeUnauthenticatedFragmentActivity() {}

  /**
   * The key must be the activity's exact class, because the lookup uses the runtime class of the
   * instance being injected.
   */
  @Binds
  @IntoMap
  @ClassKey(UnauthenticatedFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UnauthenticatedFragmentActivitySubcomponent.Factory builder);

  /**
   * Adds no modules or scope, so the parent component supplies every binding.
   */
  @Subcomponent
  public interface UnauthenticatedFragmentActivitySubcomponent extends AndroidInjector<UnauthenticatedFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnauthenticatedFragmentActivity> {}
  }
}
