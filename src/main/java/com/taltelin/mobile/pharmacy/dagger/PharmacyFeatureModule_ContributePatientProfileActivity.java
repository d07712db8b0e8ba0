/*
 * Registers PatientProfileActivity with the class-keyed injector map. Its factory creates one
 * ActivityScope subcomponent per activity instance from the pharmacy modules, and that
 * subcomponent's inject sets the activity's fields.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.patientprofile.PatientProfileActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePatientProfileActivity.PatientProfileActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientProfileActivity {
  private PharmacyFeatureModule_ContributePatientProfileActivity() {}

  /**
   * The map entry takes effect only when this module is installed. PharmacyFeatureModule's include
   * list is what adds it.
   */
  @Binds
  @ClassKey(PatientProfileActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PatientProfileActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PatientProfileActivitySubcomponent extends AndroidInjector<PatientProfileActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PatientProfileActivity> {}
  }
}
