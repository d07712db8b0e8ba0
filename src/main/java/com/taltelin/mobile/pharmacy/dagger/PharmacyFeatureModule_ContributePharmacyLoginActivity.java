package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by PharmacyLoginActivity's class when
 * injecting that activity.
 */
@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyLoginActivity.PharmacyLoginActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyLoginActivity {
  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyFeatureModule_ContributePharmacyLoginActivity() {}

  /**
   * This method contributes the android injector for the {@link PharmacyLoginActivity}.
   * Specifically, this
   * links the subcomponent with the activity class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(PharmacyLoginActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyLoginActivitySubcomponent.Factory builder);

  /**
   * It is scoped to one activity and installs both PharmacyBindsModule and PharmacyModule.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyLoginActivitySubcomponent
      extends AndroidInjector<PharmacyLoginActivity> {
    // Bound into the map keyed by PharmacyLoginActivity.class, and used to create one subcomponent
    // per activity injected.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyLoginActivity> {}
  }
}
