/*
 * Declares a HomeActivity subcomponent with the activity and fragment modules. Its factory goes
 * into the injector-factory map under HomeActivity's class key, where dagger.android finds it when
 * HomeActivity is injected.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for HomeActivity under its class key.
 */
@dagger.Module(
    subcomponents = HomeFeatureModule_ContributeHomeActivity.HomeActivitySubcomponent.class
)
public abstract class HomeFeatureModule_ContributeHomeActivity {
  /**
   * The private constructor blocks instantiation, since the module only holds abstract bindings.
   */
  private HomeFeatureModule_ContributeHomeActivity() {}

  @Binds
  @IntoMap
  @ClassKey(HomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeActivitySubcomponent.Factory builder);

  /**
   * Uses the same modules that HomeFeatureModule lists for HomeActivity.
   */
  @Subcomponent(modules = {HomeActivityModule.class, HomeFragmentModule.class})
  public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeActivity> {}
  }
}
