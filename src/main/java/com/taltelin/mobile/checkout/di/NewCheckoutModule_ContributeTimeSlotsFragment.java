/*
 * Lets dagger-android inject TimeSlotsFragment. A factory for the fragment's own subcomponent is
 * bound into the injector map under the fragment's class, and that subcomponent adds
 * TimeSlotsStepModule's bindings to the parent graph.
 */
package com.taltelin.mobile.checkout.di;

import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares a fragment-scoped subcomponent for TimeSlotsFragment that also installs TimeSlotsStepModule.
 */
@dagger.Module(
  subcomponents = NewCheckoutModule_ContributeTimeSlotsFragment.TimeSlotsFragmentSubcomponent.class
)
public abstract class NewCheckoutModule_ContributeTimeSlotsFragment {
  private NewCheckoutModule_ContributeTimeSlotsFragment() {}

  /**
   * The injector finds this factory by the fragment's class, and Dagger rejects a second map entry
   * under the same key.
   */
  @Binds
  @IntoMap
  @ClassKey(TimeSlotsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TimeSlotsFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = TimeSlotsStepModule.class)
  @FragmentScope
  public interface TimeSlotsFragmentSubcomponent extends AndroidInjector<TimeSlotsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TimeSlotsFragment> {}
  }
}
