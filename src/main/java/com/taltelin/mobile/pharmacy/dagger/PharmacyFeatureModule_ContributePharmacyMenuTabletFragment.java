/*
 * Registers PharmacyMenuTabletFragment for injection. A map entry under its class holds the nested
 * factory, and each create call builds a FragmentScope subcomponent over the pharmacy modules that
 * injects one fragment instance.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.home.PharmacyMenuTabletFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyMenuTabletFragment.PharmacyMenuTabletFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyMenuTabletFragment {
  private PharmacyFeatureModule_ContributePharmacyMenuTabletFragment() {}

  /**
   * The key is the tablet class alone, so this entry serves only that fragment and not the phone
   * variant.
   */
  @Binds
  @ClassKey(PharmacyMenuTabletFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyMenuTabletFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyMenuTabletFragmentSubcomponent extends AndroidInjector<PharmacyMenuTabletFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyMenuTabletFragment> {}
  }
}
