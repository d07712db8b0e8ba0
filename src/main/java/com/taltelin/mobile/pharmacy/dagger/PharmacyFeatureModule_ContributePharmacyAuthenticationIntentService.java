package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.service.PharmacyAuthenticationIntentService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by PharmacyAuthenticationIntentService's
 * class when injecting the service.
 */
@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyAuthenticationIntentService.PharmacyAuthenticationIntentServiceSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyAuthenticationIntentService {
  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyFeatureModule_ContributePharmacyAuthenticationIntentService() {}

  /**
   * This method contributes the android injector for the {@link
   * PharmacyAuthenticationIntentService}. Specifically, this
   * links the subcomponent with the service class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(PharmacyAuthenticationIntentService.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyAuthenticationIntentServiceSubcomponent.Factory builder);

  /**
   * It has no scope annotation, so nothing is cached per service instance. Only PharmacyModule is
   * installed, not PharmacyBindsModule.
   */
  @Subcomponent(modules = {PharmacyModule.class})
  public interface PharmacyAuthenticationIntentServiceSubcomponent
      extends AndroidInjector<PharmacyAuthenticationIntentService> {

    // The factory bound into the injector map, keyed by the service class.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyAuthenticationIntentService> {}
  }
}
