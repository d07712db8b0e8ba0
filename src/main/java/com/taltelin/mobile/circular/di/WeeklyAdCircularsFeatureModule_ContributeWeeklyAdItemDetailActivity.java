package com.taltelin.mobile.circular.di;

import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WeeklyAdItemDetailActivity under its class key.
 */
@dagger.Module(
    subcomponents = WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailActivity.WeeklyAdItemDetailActivitySubcomponent.class
)
public abstract class WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailActivity {
  private WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(WeeklyAdItemDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WeeklyAdItemDetailActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the older item screen injects nothing of its own; its item fragment has
   * its own injector.
   */
  @Subcomponent
  public interface WeeklyAdItemDetailActivitySubcomponent extends AndroidInjector<WeeklyAdItemDetailActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WeeklyAdItemDetailActivity> {}
  }
}
