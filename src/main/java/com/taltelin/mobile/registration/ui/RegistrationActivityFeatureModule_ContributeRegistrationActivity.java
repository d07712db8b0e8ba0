package com.taltelin.mobile.registration.ui;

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
  private RegistrationActivityFeatureModule_ContributeRegistrationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(RegistrationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegistrationActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings all come from the parent component.
   */
  @Subcomponent
  public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegistrationActivity> {}
  }
}
