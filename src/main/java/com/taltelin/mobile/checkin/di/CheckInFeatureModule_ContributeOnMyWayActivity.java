package com.taltelin.mobile.checkin.di;

import com.taltelin.mobile.checkin.view.OnMyWayActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Contributes the injector of OnMyWayActivity. Written by hand in Dagger's generated style: Dagger makes no
 * contributors for a module it reads from compiled classes.
 */
@dagger.Module(
    subcomponents = CheckInFeatureModule_ContributeOnMyWayActivity.OnMyWayActivitySubcomponent.class
)
public abstract class CheckInFeatureModule_ContributeOnMyWayActivity {
  private CheckInFeatureModule_ContributeOnMyWayActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(OnMyWayActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnMyWayActivitySubcomponent.Factory builder);

  @Subcomponent(modules = {CheckInModule.class})
  @ActivityScope
  public interface OnMyWayActivitySubcomponent extends AndroidInjector<OnMyWayActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnMyWayActivity> {}
  }
}
