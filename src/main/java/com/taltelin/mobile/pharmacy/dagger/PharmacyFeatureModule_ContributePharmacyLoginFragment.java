package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs a subcomponent that dagger.android looks up by PharmacyLoginFragment's class when
 * injecting that fragment.
 */
@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyLoginFragment.PharmacyLoginFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyLoginFragment {
  /**
   * The module is only read for its annotations and is never instantiated.
   */
  private PharmacyFeatureModule_ContributePharmacyLoginFragment() {}

  /**
   * This method contributes the android injector for the {@link
   * PharmacyLoginFragment}. Specifically, this
   * links the subcomponent with the fragment class and adds it to the "injector map".
   */
  @Binds
  @ClassKey(PharmacyLoginFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyLoginFragmentSubcomponent.Factory builder);

  /**
   * It is scoped to one fragment and installs both PharmacyBindsModule and PharmacyModule.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyLoginFragmentSubcomponent extends AndroidInjector<PharmacyLoginFragment> {
    // The factory bound into the injector map, keyed by PharmacyLoginFragment.class.
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyLoginFragment> {};
  }
}
