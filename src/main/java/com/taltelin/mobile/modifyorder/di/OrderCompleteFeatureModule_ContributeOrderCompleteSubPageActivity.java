/*
 * Adds OrderCompleteSubPageActivity to the class-keyed map of injector factories. The subcomponent
 * it declares has no scope, so every injected activity gets a new subcomponent, and nothing is
 * kept between them.
 */
package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.completesubpages.OrderCompleteSubPageActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for OrderCompleteSubPageActivity under its class key.
 */
@dagger.Module(
    subcomponents = OrderCompleteFeatureModule_ContributeOrderCompleteSubPageActivity.OrderCompleteSubPageActivitySubcomponent.class
)
public abstract class OrderCompleteFeatureModule_ContributeOrderCompleteSubPageActivity {
  /**
   * Dagger reads only the annotations and the abstract binding; the module is never instantiated.
   */
  private OrderCompleteFeatureModule_ContributeOrderCompleteSubPageActivity() {}

  @Binds
  @IntoMap
  @ClassKey(OrderCompleteSubPageActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OrderCompleteSubPageActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings all come from the parent component.
   */
  @Subcomponent
  public interface OrderCompleteSubPageActivitySubcomponent extends AndroidInjector<OrderCompleteSubPageActivity> {
    /**
     * Builds the activity's injector from the activity instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OrderCompleteSubPageActivity> {}
  }
}
