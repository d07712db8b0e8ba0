/*
 * Makes CheckoutAlertFragment injectable. Its subcomponent factory is bound into the class-keyed
 * map of injector factories, which dagger-android reads when the fragment asks to be injected.
 */
package com.taltelin.mobile.newcart.injection;

import com.taltelin.mobile.cart.ui.cart.CheckoutAlertFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for CheckoutAlertFragment that installs no modules; its bindings come from the cart activity.
 */
@dagger.Module(
  subcomponents = CartActivityFragmentModule_ContributeCheckoutAlertFragment.CheckoutAlertFragmentSubcomponent.class
)
public abstract class CartActivityFragmentModule_ContributeCheckoutAlertFragment {
  /**
   * Private, since Dagger only reads this module's declarations and needs no instance.
   */
  private CartActivityFragmentModule_ContributeCheckoutAlertFragment() {}

  /**
   * With no entry under CheckoutAlertFragment's class key, dagger-android finds no factory for the
   * fragment and the injection call throws.
   */
  @Binds
  @IntoMap
  @ClassKey(CheckoutAlertFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckoutAlertFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface CheckoutAlertFragmentSubcomponent extends AndroidInjector<CheckoutAlertFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckoutAlertFragment> {}
  }
}
