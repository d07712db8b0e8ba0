/*
 * Maps NewPrescriptionHistoryActivity to a factory for its own subcomponent. Injecting the
 * activity builds a subcomponent from the two pharmacy modules and sets the activity's @Inject
 * fields.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.newprescriptionhistory.NewPrescriptionHistoryActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributeNewPrescriptionHistoryActivity.NewPrescriptionHistoryActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeNewPrescriptionHistoryActivity {
  private PharmacyFeatureModule_ContributeNewPrescriptionHistoryActivity() {}

  /**
   * ClassKey holds the exact activity class, so a subclass of it would need an entry of its own to
   * be injected.
   */
  @Binds
  @ClassKey(NewPrescriptionHistoryActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NewPrescriptionHistoryActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface NewPrescriptionHistoryActivitySubcomponent extends AndroidInjector<NewPrescriptionHistoryActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NewPrescriptionHistoryActivity> {}
  }
}
