package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.rxtracker.ui.activity.PharmacyRxTrackerActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by PharmacyRxTrackerActivity's class when
 * injecting that activity.
 */
@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyRxTrackerActivity.PharmacyRxTrackerActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyRxTrackerActivity {
  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyFeatureModule_ContributePharmacyRxTrackerActivity() {}

  /**
   * This method contributes the android injector for the {@link PharmacyRxTrackerActivity}.
   * Specifically, this
   * links the subcomponent with the activity class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(PharmacyRxTrackerActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyRxTrackerActivitySubcomponent.Factory builder);

  /**
   * It is scoped to one activity and installs both PharmacyBindsModule and PharmacyModule.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyRxTrackerActivitySubcomponent
      extends AndroidInjector<PharmacyRxTrackerActivity> {
    // Bound into the map keyed by PharmacyRxTrackerActivity.class, and used to create one
    // subcomponent per activity injected.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyRxTrackerActivity> {}
  }
}
