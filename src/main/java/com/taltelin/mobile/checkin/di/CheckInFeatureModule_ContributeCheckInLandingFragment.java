package com.taltelin.mobile.checkin.di;

import com.taltelin.mobile.checkin.view.CheckInLandingFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CheckInLandingFragment. Written by hand in Dagger's generated style: Dagger makes no
 * contributors for a module it reads from compiled classes.
 */
@dagger.Module(
    subcomponents = CheckInFeatureModule_ContributeCheckInLandingFragment.CheckInLandingFragmentSubcomponent.class
)
public abstract class CheckInFeatureModule_ContributeCheckInLandingFragment {
  private CheckInFeatureModule_ContributeCheckInLandingFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(CheckInLandingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckInLandingFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = {CheckInModule.class})
  @FragmentScope
  public interface CheckInLandingFragmentSubcomponent extends AndroidInjector<CheckInLandingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckInLandingFragment> {}
  }
}
