/*
 * Makes PickUpLocationSelectFragment injectable. The nested factory is stored under the fragment's
 * class, and each create call produces a FragmentScope subcomponent with PharmacyBindsModule and
 * PharmacyModule that injects one fragment.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSelectFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePickUpLocationSelectFragment.PickUpLocationSelectFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePickUpLocationSelectFragment {
  private PharmacyFeatureModule_ContributePickUpLocationSelectFragment() {}

  @Binds
  @ClassKey(PickUpLocationSelectFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PickUpLocationSelectFragmentSubcomponent.Factory builder);

  /**
   * This subcomponent is a sibling of the search fragment's, not its child, so the two share no
   * scoped instances.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PickUpLocationSelectFragmentSubcomponent extends AndroidInjector<PickUpLocationSelectFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PickUpLocationSelectFragment> {}
  }
}
