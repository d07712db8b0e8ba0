package com.taltelin.mobile.checkin.di;

import com.taltelin.mobile.checkin.view.CheckInActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of CheckInActivity. Written by hand in Dagger's generated style: Dagger makes no
 * contributors for a module it reads from compiled classes.
 */
@dagger.Module(
    subcomponents = CheckInFeatureModule_ContributeCheckInActivity.CheckInActivitySubcomponent.class
)
public abstract class CheckInFeatureModule_ContributeCheckInActivity {
  private CheckInFeatureModule_ContributeCheckInActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(CheckInActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CheckInActivitySubcomponent.Factory builder);

  @Subcomponent(modules = {CheckInModule.class})
  @ActivityScope
  public interface CheckInActivitySubcomponent extends AndroidInjector<CheckInActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CheckInActivity> {}
  }
}
