/*
 * Gives PickUpInformationActivity an injector by keying its class to the nested factory. Creating
 * from it builds an ActivityScope subcomponent from PharmacyBindsModule and PharmacyModule that
 * injects that activity.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.addprescription.PickUpInformationActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePickUpInformationActivity.PickUpInformationActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePickUpInformationActivity {
  private PharmacyFeatureModule_ContributePickUpInformationActivity() {}

  /**
   * If another module bound the same class key into this map, Dagger would report a duplicate key
   * instead of choosing one.
   */
  @Binds
  @ClassKey(PickUpInformationActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PickUpInformationActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PickUpInformationActivitySubcomponent extends AndroidInjector<PickUpInformationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PickUpInformationActivity> {}
  }
}
