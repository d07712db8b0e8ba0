/*
 * Gives PharmacyHomeActivity its own injector. The activity's class keys a map entry for this
 * factory, and each create call builds an ActivityScope subcomponent from the pharmacy modules to
 * set the activity's @Inject members.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyHomeActivity.PharmacyHomeActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyHomeActivity {
  /**
   * The private constructor keeps the module from being instantiated, since it declares only
   * abstract bindings.
   */
  private PharmacyFeatureModule_ContributePharmacyHomeActivity() {}

  @Binds
  @ClassKey(PharmacyHomeActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyHomeActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyHomeActivitySubcomponent extends AndroidInjector<PharmacyHomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyHomeActivity> {}
  }
}
