package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.rxtracker.ui.fragment.PharmacyRxTrackerFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by PharmacyRxTrackerFragment's class when
 * injecting that fragment.
 */
@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyRxTrackerFragment.PharmacyRxTrackerFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyRxTrackerFragment {
  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyFeatureModule_ContributePharmacyRxTrackerFragment() {}

  /**
   * This method contributes the android injector for the {@link PharmacyRxTrackerFragment}.
   * Specifically, this
   * links the subcomponent with the fragment class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(PharmacyRxTrackerFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyRxTrackerFragmentSubcomponent.Factory builder);

  /**
   * It is scoped to one fragment and installs both PharmacyBindsModule and PharmacyModule.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyRxTrackerFragmentSubcomponent
      extends AndroidInjector<PharmacyRxTrackerFragment> {
    // Bound into the map keyed by PharmacyRxTrackerFragment.class, and used to create one
    // subcomponent per fragment injected.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyRxTrackerFragment> {}
  }
}
