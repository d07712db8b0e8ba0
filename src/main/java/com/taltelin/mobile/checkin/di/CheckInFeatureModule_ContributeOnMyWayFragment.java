package com.taltelin.mobile.checkin.di;

import com.taltelin.mobile.checkin.view.OnMyWayFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of OnMyWayFragment. Written by hand in Dagger's generated style: Dagger makes no
 * contributors for a module it reads from compiled classes.
 */
@dagger.Module(
    subcomponents = CheckInFeatureModule_ContributeOnMyWayFragment.OnMyWayFragmentSubcomponent.class
)
public abstract class CheckInFeatureModule_ContributeOnMyWayFragment {
  private CheckInFeatureModule_ContributeOnMyWayFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(OnMyWayFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnMyWayFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = {CheckInModule.class})
  @FragmentScope
  public interface OnMyWayFragmentSubcomponent extends AndroidInjector<OnMyWayFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnMyWayFragment> {}
  }
}
