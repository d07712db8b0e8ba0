/*
 * Installs a subcomponent that injects RegistrationActivity and binds its factory into Dagger's
 * injector-factory map, keyed by the activity's class. dagger.android looks up that map to find
 * the injector for the activity.
 */
package com.taltelin.mobile.registration.ui;

import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.registration.config.RegistrationApiModule;
import com.taltelin.mobile.registration.config.RegistrationViewModelModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for RegistrationActivity under its class key.
 */
@dagger.Module(
    subcomponents = RegistrationActivityFeatureModule_ContributeRegistrationActivity.RegistrationActivitySubcomponent.class
)
public abstract class RegistrationActivityFeatureModule_ContributeRegistrationActivity {
  /**
   * The constructor is private, so the module is used only for its abstract bindings and is never
   * instantiated.
   */
  private RegistrationActivityFeatureModule_ContributeRegistrationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(RegistrationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegistrationActivitySubcomponent.Factory builder);

  /**
   * The registration view model with the services it calls (loyalty checks, accounts).
   */
  @Subcomponent(
      modules = {
          RegistrationViewModelModule.class,
          RegistrationApiModule.class,
          AccountsServiceModule.class
      }
  )
  public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {
    // The factory takes the activity instance and builds the subcomponent that injects it.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegistrationActivity> {}
  }
}
