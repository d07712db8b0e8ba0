package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.completesubpages.WhenYouArriveFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WhenYouArriveFragment under its class key.
 */
@dagger.Module(
    subcomponents = OrderCompleteFeatureModule_ContributeWhenYouArriveFragment.WhenYouArriveFragmentSubcomponent.class
)
public abstract class OrderCompleteFeatureModule_ContributeWhenYouArriveFragment {
  private OrderCompleteFeatureModule_ContributeWhenYouArriveFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WhenYouArriveFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhenYouArriveFragmentSubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings all come from the parent component.
   */
  @Subcomponent
  public interface WhenYouArriveFragmentSubcomponent extends AndroidInjector<WhenYouArriveFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhenYouArriveFragment> {}
  }
}
