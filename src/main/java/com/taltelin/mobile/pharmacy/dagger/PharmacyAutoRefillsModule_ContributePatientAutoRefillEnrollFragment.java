/*
 * Gives PatientAutoRefillEnrollFragment its own injector by mapping the fragment class to the
 * factory of a subcomponent built from the pharmacy binds and pharmacy modules. Each create call
 * yields a subcomponent for one fragment instance.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.patientprofile.PatientAutoRefillEnrollFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyAutoRefillsModule_ContributePatientAutoRefillEnrollFragment.PatientAutoRefillEnrollFragmentSubcomponent.class
)
public abstract class PharmacyAutoRefillsModule_ContributePatientAutoRefillEnrollFragment {
  private PharmacyAutoRefillsModule_ContributePatientAutoRefillEnrollFragment() {}

  @Binds
  @ClassKey(PatientAutoRefillEnrollFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PatientAutoRefillEnrollFragmentSubcomponent.Factory builder);

  /**
   * A binding marked FragmentScope lives as long as this one fragment's subcomponent. A binding in
   * the listed modules that carries any other scope would not be accepted here.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PatientAutoRefillEnrollFragmentSubcomponent extends AndroidInjector<PatientAutoRefillEnrollFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PatientAutoRefillEnrollFragment> {}
  }
}
