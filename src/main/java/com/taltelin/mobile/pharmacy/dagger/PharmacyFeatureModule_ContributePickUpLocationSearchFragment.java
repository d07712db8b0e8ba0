/*
 * Registers PickUpLocationSearchFragment. Its class maps to the factory of a FragmentScope
 * subcomponent, which is built per fragment instance from the pharmacy modules and fills the
 * fragment's @Inject members.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.addprescription.PickUpLocationSearchFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePickUpLocationSearchFragment.PickUpLocationSearchFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePickUpLocationSearchFragment {
  private PharmacyFeatureModule_ContributePickUpLocationSearchFragment() {}

  @Binds
  @ClassKey(PickUpLocationSearchFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PickUpLocationSearchFragmentSubcomponent.Factory builder);

  /**
   * Listing PharmacyBindsModule here makes a request for PickUpLocationSearchContract.Presenter
   * resolve to PickUpLocationSearchPresenter inside this subcomponent.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PickUpLocationSearchFragmentSubcomponent extends AndroidInjector<PickUpLocationSearchFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PickUpLocationSearchFragment> {}
  }
}
