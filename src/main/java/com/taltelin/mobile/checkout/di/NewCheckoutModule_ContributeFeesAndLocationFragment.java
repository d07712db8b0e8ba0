/*
 * Registers FeesAndLocationFragment with dagger.android under its class key. Injecting a fragment
 * builds its own FragmentScope subcomponent, where FeesAndLocationStepModule puts
 * FeesAndLocationViewModel into the ViewModel map.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for FeesAndLocationFragment that also installs FeesAndLocationStepModule.
 */
@dagger.Module(
  subcomponents = NewCheckoutModule_ContributeFeesAndLocationFragment.FeesAndLocationFragmentSubcomponent.class
)
public abstract class NewCheckoutModule_ContributeFeesAndLocationFragment {
  private NewCheckoutModule_ContributeFeesAndLocationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FeesAndLocationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeesAndLocationFragmentSubcomponent.Factory builder);

  /**
   * Because the view model binding is installed only here, it is visible to this fragment's graph
   * and not to sibling step fragments such as TimeSlotsFragment.
   */
  @Subcomponent(modules = FeesAndLocationStepModule.class)
  @FragmentScope
  public interface FeesAndLocationFragmentSubcomponent extends AndroidInjector<FeesAndLocationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FeesAndLocationFragment> {}
  }
}
