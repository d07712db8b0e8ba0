/*
 * Registers an injector for PatientAutoRefillEnrollActivity. The @Binds method puts the nested
 * subcomponent's factory into a map keyed by that exact class. dagger.android looks the activity
 * up in that map, builds a fresh subcomponent and fills the activity's @Inject members.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyAutoRefillsModule_ContributePatientAutoRefillEnrollActivity.PatientAutoRefillEnrollActivitySubcomponent.class
)
public abstract class PharmacyAutoRefillsModule_ContributePatientAutoRefillEnrollActivity {
  private PharmacyAutoRefillsModule_ContributePatientAutoRefillEnrollActivity() {}

  @Binds
  @ClassKey(PatientAutoRefillEnrollActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PatientAutoRefillEnrollActivitySubcomponent.Factory builder);

  /**
   * With ActivityScope, a binding carrying that scope is made once per activity instance, because
   * each injection creates its own subcomponent.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PatientAutoRefillEnrollActivitySubcomponent extends AndroidInjector<PatientAutoRefillEnrollActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PatientAutoRefillEnrollActivity> {}
  }
}
