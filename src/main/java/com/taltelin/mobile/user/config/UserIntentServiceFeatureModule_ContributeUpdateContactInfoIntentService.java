/*
 * Gives UpdateContactInfoIntentService a dagger.android injector whose subcomponent installs no
 * modules, so the service's fields are filled from the parent component's bindings.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.user.service.UpdateContactInfoIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for UpdateContactInfoIntentService under its class key.
 */
@dagger.Module(
    subcomponents = UserIntentServiceFeatureModule_ContributeUpdateContactInfoIntentService.UpdateContactInfoIntentServiceSubcomponent.class
)
public abstract class UserIntentServiceFeatureModule_ContributeUpdateContactInfoIntentService {
  /**
   * Holds declarations only; never instantiated.
   */
  private UserIntentServiceFeatureModule_ContributeUpdateContactInfoIntentService() {}

  /**
   * AndroidInjection looks this factory up under UpdateContactInfoIntentService.class when the
   * service injects itself in onCreate.
   */
  @Binds
  @IntoMap
  @ClassKey(UpdateContactInfoIntentService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdateContactInfoIntentServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface UpdateContactInfoIntentServiceSubcomponent extends AndroidInjector<UpdateContactInfoIntentService> {
    /**
     * create(service) returns the injector for that one service instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UpdateContactInfoIntentService> {}
  }
}
