/*
 * Registers PickUpStoreIntentService for injection by filing its subcomponent factory under the
 * service class. Each create call builds a subcomponent from the pharmacy modules that fills the
 * service's @Inject members.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.is.PickUpStoreIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePickUpStoreIntentService.PickUpStoreIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePickUpStoreIntentService {
  private PharmacyFeatureModule_ContributePickUpStoreIntentService() {}

  @Binds
  @ClassKey(PickUpStoreIntentService.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PickUpStoreIntentServiceSubcomponent.Factory builder);

  /**
   * Unlike the screen subcomponents, this one has no scope annotation, so it cannot hold
   * ActivityScope or FragmentScope bindings from the listed modules.
   */
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PickUpStoreIntentServiceSubcomponent extends AndroidInjector<PickUpStoreIntentService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PickUpStoreIntentService> {}
  }
}
