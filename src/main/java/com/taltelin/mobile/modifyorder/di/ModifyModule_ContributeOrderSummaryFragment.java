/*
 * Puts OrderSummaryFragment's injector factory into the class-keyed map of injector factories.
 * When that fragment asks to be injected, a subcomponent is made for it under the component that
 * installs ModifyModule.
 */
package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares an unscoped subcomponent for OrderSummaryFragment that installs no modules; its bindings come from the order summary screen.
 */
@dagger.Module(
  subcomponents = ModifyModule_ContributeOrderSummaryFragment.OrderSummaryFragmentSubcomponent.class
)
public abstract class ModifyModule_ContributeOrderSummaryFragment {
  /**
   * Dagger reads only the annotations and the abstract binding; the module is never instantiated.
   */
  private ModifyModule_ContributeOrderSummaryFragment() {}

  /**
   * Entries are keyed by class, so a second binding for OrderSummaryFragment in the same map would
   * be a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(OrderSummaryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrderSummaryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface OrderSummaryFragmentSubcomponent extends AndroidInjector<OrderSummaryFragment> {
    /**
     * Takes the fragment instance and returns its injector.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderSummaryFragment> {}
  }
}
