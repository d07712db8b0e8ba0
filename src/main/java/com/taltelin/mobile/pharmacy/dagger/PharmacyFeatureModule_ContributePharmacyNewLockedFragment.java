/*
 * Lets PharmacyNewLockedFragment receive dependencies. Its class keys the nested factory in the
 * injector map, and each fragment instance gets a FragmentScope subcomponent from
 * PharmacyBindsModule and PharmacyModule.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.newsignin.PharmacyNewLockedFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyNewLockedFragment.PharmacyNewLockedFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyNewLockedFragment {
  private PharmacyFeatureModule_ContributePharmacyNewLockedFragment() {}

  @Binds
  @ClassKey(PharmacyNewLockedFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyNewLockedFragmentSubcomponent.Factory builder);

  /**
   * With PharmacyBindsModule listed, this fragment can be given the login view model binding that
   * module maps, alongside the other three view model entries.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyNewLockedFragmentSubcomponent extends AndroidInjector<PharmacyNewLockedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyNewLockedFragment> {}
  }
}
