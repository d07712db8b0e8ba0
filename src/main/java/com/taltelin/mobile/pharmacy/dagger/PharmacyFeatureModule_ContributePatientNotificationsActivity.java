/*
 * Makes PatientNotificationsActivity injectable. A map entry under its class points at the nested
 * factory, whose create call yields an ActivityScope subcomponent assembled from
 * PharmacyBindsModule and PharmacyModule.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.patientnotifications.PatientNotificationsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePatientNotificationsActivity.PatientNotificationsActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePatientNotificationsActivity {
  private PharmacyFeatureModule_ContributePatientNotificationsActivity() {}

  @Binds
  @ClassKey(PatientNotificationsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PatientNotificationsActivitySubcomponent.Factory builder);

  /**
   * Because PharmacyBindsModule is listed here, the activity can be given the view models that
   * module maps and the named Gson. A new Gson comes with each request.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PatientNotificationsActivitySubcomponent extends AndroidInjector<PatientNotificationsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PatientNotificationsActivity> {}
  }
}
