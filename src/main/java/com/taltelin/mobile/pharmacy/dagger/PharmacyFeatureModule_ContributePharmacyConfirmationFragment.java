/*
 * Lets PharmacyConfirmationFragment be injected through a FragmentScope subcomponent whose factory
 * is filed under the fragment's class. Each fragment instance gets its own subcomponent built from
 * PharmacyBindsModule and PharmacyModule.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.common.PharmacyConfirmationFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyConfirmationFragment.PharmacyConfirmationFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyConfirmationFragment {
  private PharmacyFeatureModule_ContributePharmacyConfirmationFragment() {}

  @Binds
  @ClassKey(PharmacyConfirmationFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyConfirmationFragmentSubcomponent.Factory builder);

  /**
   * Under FragmentScope, any scoped binding in the listed modules must carry that same scope, or
   * Dagger rejects the graph.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyConfirmationFragmentSubcomponent extends AndroidInjector<PharmacyConfirmationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyConfirmationFragment> {}
  }
}
