package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.completesubpages.PaymentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for PaymentFragment under its class key.
 */
@dagger.Module(
    subcomponents = OrderCompleteFeatureModule_ContributePaymentFragment.PaymentFragmentSubcomponent.class
)
public abstract class OrderCompleteFeatureModule_ContributePaymentFragment {
  private OrderCompleteFeatureModule_ContributePaymentFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PaymentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PaymentFragmentSubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings all come from the parent component.
   */
  @Subcomponent
  public interface PaymentFragmentSubcomponent extends AndroidInjector<PaymentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PaymentFragment> {}
  }
}
