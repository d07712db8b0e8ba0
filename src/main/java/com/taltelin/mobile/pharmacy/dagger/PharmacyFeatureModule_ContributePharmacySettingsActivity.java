/*
 * Registers PharmacySettingsActivity with the injector map. The factory stored under its class
 * builds one ActivityScope subcomponent per activity, assembled from the two pharmacy modules, to
 * fill the activity's @Inject members.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.pharmacysettings.PharmacySettingsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacySettingsActivity.PharmacySettingsActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacySettingsActivity {
  private PharmacyFeatureModule_ContributePharmacySettingsActivity() {}

  @Binds
  @ClassKey(PharmacySettingsActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacySettingsActivitySubcomponent.Factory builder);

  /**
   * An ActivityScope binding made here lives as long as this subcomponent, which is tied to a
   * single settings activity instance.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacySettingsActivitySubcomponent extends AndroidInjector<PharmacySettingsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacySettingsActivity> {}
  }
}
