package com.taltelin.mobile.authentication.ui;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AuthenticationActivity under its class key.
 */
@dagger.Module(
    subcomponents = AuthenticationFeatureModule_ContributeAuthenticationActivity.AuthenticationActivitySubcomponent.class
)
public abstract class AuthenticationFeatureModule_ContributeAuthenticationActivity {
  private AuthenticationFeatureModule_ContributeAuthenticationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AuthenticationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthenticationActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings all come from the parent component.
   */
  @Subcomponent
  public interface AuthenticationActivitySubcomponent extends AndroidInjector<AuthenticationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AuthenticationActivity> {}
  }
}
