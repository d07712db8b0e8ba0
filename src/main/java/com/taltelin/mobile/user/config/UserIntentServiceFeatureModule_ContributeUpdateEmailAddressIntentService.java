/*
 * Gives UpdateEmailAddressIntentService a dagger.android injector: a subcomponent that installs
 * UserServiceModule, with its factory bound into the class-keyed injector-factory map.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for UpdateEmailAddressIntentService under its class key.
 */
@dagger.Module(
    subcomponents = UserIntentServiceFeatureModule_ContributeUpdateEmailAddressIntentService.UpdateEmailAddressIntentServiceSubcomponent.class
)
public abstract class UserIntentServiceFeatureModule_ContributeUpdateEmailAddressIntentService {
  /**
   * Never instantiated.
   */
  private UserIntentServiceFeatureModule_ContributeUpdateEmailAddressIntentService() {}

  /**
   * The service's AndroidInjection.inject call in onCreate looks this factory up by class; without
   * this entry, that injection throws.
   */
  @Binds
  @IntoMap
  @ClassKey(UpdateEmailAddressIntentService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateEmailAddressIntentServiceSubcomponent.Factory builder);

  /**
   * UserServiceModule's bindings are added here, for this service's injection.
   */
  @Subcomponent(modules = {UserServiceModule.class})
  public interface UpdateEmailAddressIntentServiceSubcomponent extends AndroidInjector<UpdateEmailAddressIntentService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpdateEmailAddressIntentService> {}
  }
}
