/*
 * Supplies an injector for OrderConfirmationActivity. On each call, the factory bound into the
 * class-keyed map builds an ActivityScope subcomponent from PharmacyBindsModule and
 * PharmacyModule, which then injects that one activity.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.pharmacy.addprescription.OrderConfirmationActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = PharmacyFeatureModule_ContributeOrderConfirmationActivity.OrderConfirmationActivitySubcomponent.class
)
public abstract class PharmacyFeatureModule_ContributeOrderConfirmationActivity {
  private PharmacyFeatureModule_ContributeOrderConfirmationActivity() {}

  @Binds
  @ClassKey(OrderConfirmationActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrderConfirmationActivitySubcomponent.Factory builder);

  /**
   * Each activity instance gets its own subcomponent, so an ActivityScope binding is shared inside
   * one activity but not between two of them.
   */
  @ActivityScope
  @Subcomponent(modules = {PharmacyBindsModule.class, PharmacyModule.class})
  public interface OrderConfirmationActivitySubcomponent extends AndroidInjector<OrderConfirmationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderConfirmationActivity> {}
  }
}
