package com.taltelin.mobile.circular.di;

import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WeeklyAdItemDetailsActivity under its class key.
 */
@dagger.Module(
    subcomponents = WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailsActivity.WeeklyAdItemDetailsActivitySubcomponent.class
)
public abstract class WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailsActivity {
  private WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(WeeklyAdItemDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WeeklyAdItemDetailsActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings, the weekly ads repository among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface WeeklyAdItemDetailsActivitySubcomponent extends AndroidInjector<WeeklyAdItemDetailsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WeeklyAdItemDetailsActivity> {}
  }
}
