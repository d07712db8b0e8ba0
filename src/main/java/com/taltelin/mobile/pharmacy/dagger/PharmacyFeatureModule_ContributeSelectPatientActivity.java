/*
 * Lets dagger.android inject SelectPatientActivity. The module installs a subcomponent and binds
 * that subcomponent's factory into the injector-factory map under the activity's class, so each
 * injection builds a fresh activity-scoped subcomponent with the pharmacy modules.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributeSelectPatientActivity.SelectPatientActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeSelectPatientActivity {
  /**
   * Never instantiated; Dagger reads only the annotations of this abstract module.
   */
  private PharmacyFeatureModule_ContributeSelectPatientActivity() {}

  @Binds
  @ClassKey(SelectPatientActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectPatientActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface SelectPatientActivitySubcomponent extends AndroidInjector<SelectPatientActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectPatientActivity> {}
  }
}
