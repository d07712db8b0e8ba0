/*
 * Registers OrderConfirmationFragment for injection by keying its class to the factory of a
 * FragmentScope subcomponent that includes both pharmacy modules. The subcomponent is built per
 * fragment instance and fills its @Inject members.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributeOrderConfirmationFragment.OrderConfirmationFragmentSubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeOrderConfirmationFragment {
  private PharmacyFeatureModule_ContributeOrderConfirmationFragment() {}

  @Binds
  @ClassKey(OrderConfirmationFragment.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrderConfirmationFragmentSubcomponent.Factory builder);

  /**
   * PharmacyFeatureModule includes this module alongside the activity contributors. This
   * subcomponent therefore sits beside theirs, not under them, and sees no ActivityScope binding
   * they hold.
   */
  @FragmentScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface OrderConfirmationFragmentSubcomponent extends AndroidInjector<OrderConfirmationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderConfirmationFragment> {}
  }
}
