/*
 * Registers, under the AutoRefillsActivity class key, the factory of an activity-scoped
 * subcomponent that injects that activity from PharmacyBindsModule and PharmacyModule.
 * dagger.android looks up this factory in the map when the activity asks to be injected.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyAutoRefillsModule_ContributeAutoRefillsActivity.AutoRefillsActivitySubcomponent.class
)
public abstract class PharmacyAutoRefillsModule_ContributeAutoRefillsActivity {
  /**
   * Never instantiated; Dagger uses only the abstract bindings.
   */
  private PharmacyAutoRefillsModule_ContributeAutoRefillsActivity() {}

  @Binds
  @ClassKey(AutoRefillsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AutoRefillsActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface AutoRefillsActivitySubcomponent extends AndroidInjector<AutoRefillsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AutoRefillsActivity> {}
  }
}
