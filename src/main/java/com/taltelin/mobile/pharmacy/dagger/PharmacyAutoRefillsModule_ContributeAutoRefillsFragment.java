/*
 * Registers, under the AutoRefillsFragment class key, the factory of a fragment-scoped
 * subcomponent that injects that fragment from PharmacyBindsModule and PharmacyModule.
 * dagger.android looks up this factory in the map when the fragment asks to be injected.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyAutoRefillsModule_ContributeAutoRefillsFragment.AutoRefillsFragmentSubcomponent.class
)
public abstract class PharmacyAutoRefillsModule_ContributeAutoRefillsFragment {
  /**
   * Never instantiated; Dagger uses only the abstract bindings.
   */
  private PharmacyAutoRefillsModule_ContributeAutoRefillsFragment() {}

  @Binds
  @ClassKey(AutoRefillsFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AutoRefillsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface AutoRefillsFragmentSubcomponent extends AndroidInjector<AutoRefillsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AutoRefillsFragment> {}
  }
}
