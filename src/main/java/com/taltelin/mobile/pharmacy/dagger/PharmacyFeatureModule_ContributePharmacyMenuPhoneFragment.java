/*
 * Makes PharmacyMenuPhoneFragment injectable by filing its subcomponent factory under the
 * fragment's class. The FragmentScope subcomponent is built per fragment instance, includes both
 * pharmacy modules and sets the fragment's @Inject members.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.home.PharmacyMenuPhoneFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributePharmacyMenuPhoneFragment.PharmacyMenuPhoneFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributePharmacyMenuPhoneFragment {
  private PharmacyFeatureModule_ContributePharmacyMenuPhoneFragment() {}

  @Binds
  @ClassKey(PharmacyMenuPhoneFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PharmacyMenuPhoneFragmentSubcomponent.Factory builder);

  /**
   * The tablet menu fragment has a separate entry and subcomponent. Both list PharmacyBindsModule,
   * so both can be given the main menu view model binding.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface PharmacyMenuPhoneFragmentSubcomponent extends AndroidInjector<PharmacyMenuPhoneFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PharmacyMenuPhoneFragment> {}
  }
}
