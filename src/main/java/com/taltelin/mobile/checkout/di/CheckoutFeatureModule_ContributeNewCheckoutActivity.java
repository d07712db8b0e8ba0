/*
 * Puts a factory for NewCheckoutActivity's subcomponent into dagger.android's map of injector
 * factories, keyed by the activity class. Injecting the activity looks up that key, builds one
 * subcomponent for that activity instance and injects through it.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.controller.NewCheckoutActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for NewCheckoutActivity under its class key. Its activity-scoped subcomponent installs NewCheckoutModule, whose fragment injectors live below it.
 */
@dagger.Module(
  subcomponents = CheckoutFeatureModule_ContributeNewCheckoutActivity.NewCheckoutActivitySubcomponent.class
)
public abstract class CheckoutFeatureModule_ContributeNewCheckoutActivity {
  private CheckoutFeatureModule_ContributeNewCheckoutActivity() {}

  /**
   * Binds the factory into the class-keyed map, and a second binding under the same key would make
   * the map multibinding fail to build.
   */
  @Binds
  @IntoMap
  @ClassKey(NewCheckoutActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewCheckoutActivitySubcomponent.Factory builder);

  @Subcomponent(modules = NewCheckoutModule.class)
  @ActivityScope
  public interface NewCheckoutActivitySubcomponent extends AndroidInjector<NewCheckoutActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewCheckoutActivity> {}
  }
}
