/*
 * Maps PromiseTimeIntentService to a factory for its own subcomponent. Creating from it assembles
 * PharmacyBindsModule and PharmacyModule and injects that one service instance.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.PromiseTimeIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePromiseTimeIntentService.PromiseTimeIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePromiseTimeIntentService {
  private PharmacyFeatureModule_ContributePromiseTimeIntentService() {}

  @Binds
  @ClassKey(PromiseTimeIntentService.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PromiseTimeIntentServiceSubcomponent.Factory builder);

  /**
   * This subcomponent is left without a scope, so unscoped bindings from these modules are built
   * anew on each request. Any ActivityScope or FragmentScope binding in them could not be placed
   * here.
   */
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PromiseTimeIntentServiceSubcomponent extends AndroidInjector<PromiseTimeIntentService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PromiseTimeIntentService> {}
  }
}
