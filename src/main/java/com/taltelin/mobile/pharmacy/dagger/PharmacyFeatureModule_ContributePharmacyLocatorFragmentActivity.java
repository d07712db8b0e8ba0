/*
 * Registers PharmacyLocatorFragmentActivity. Its class maps to the nested subcomponent factory,
 * which builds an ActivityScope subcomponent per activity from PharmacyBindsModule and
 * PharmacyModule and injects it.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyLocatorFragmentActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyLocatorFragmentActivity.PharmacyLocatorFragmentActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyLocatorFragmentActivity {
  private PharmacyFeatureModule_ContributePharmacyLocatorFragmentActivity() {}

  @Binds
  @ClassKey(PharmacyLocatorFragmentActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyLocatorFragmentActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyLocatorFragmentActivitySubcomponent extends AndroidInjector<PharmacyLocatorFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyLocatorFragmentActivity> {}
  }
}
