/*
 * Gives CustomerProfileIntentService a dagger.android injector: a subcomponent that installs
 * UserServiceModule, with its factory bound into the class-keyed injector-factory map for
 * AndroidInjection to find.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.user.service.CustomerProfileIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for CustomerProfileIntentService under its class key.
 */
@dagger.Module(
    subcomponents = UserIntentServiceFeatureModule_ContributeCustomerProfileIntentService.CustomerProfileIntentServiceSubcomponent.class
)
public abstract class UserIntentServiceFeatureModule_ContributeCustomerProfileIntentService {
  /**
   * Never instantiated; the class exists only for its Dagger declarations.
   */
  private UserIntentServiceFeatureModule_ContributeCustomerProfileIntentService() {}

  /**
   * One entry per class key; binding another factory under the same key fails Dagger's graph
   * validation.
   */
  @Binds
  @IntoMap
  @ClassKey(CustomerProfileIntentService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CustomerProfileIntentServiceSubcomponent.Factory builder);

  @Subcomponent(modules = {UserServiceModule.class})
  public interface CustomerProfileIntentServiceSubcomponent extends AndroidInjector<CustomerProfileIntentService> {
    // create takes the service instance and returns the injector for it.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CustomerProfileIntentService> {}
  }
}
