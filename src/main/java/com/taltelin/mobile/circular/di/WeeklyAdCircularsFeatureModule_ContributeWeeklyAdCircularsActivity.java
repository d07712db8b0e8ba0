package com.taltelin.mobile.circular.di;

import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WeeklyAdCircularsActivity under its class key.
 */
@dagger.Module(
    subcomponents = WeeklyAdCircularsFeatureModule_ContributeWeeklyAdCircularsActivity.WeeklyAdCircularsActivitySubcomponent.class
)
public abstract class WeeklyAdCircularsFeatureModule_ContributeWeeklyAdCircularsActivity {
  private WeeklyAdCircularsFeatureModule_ContributeWeeklyAdCircularsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(WeeklyAdCircularsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WeeklyAdCircularsActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings, the weekly ads repository among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface WeeklyAdCircularsActivitySubcomponent extends AndroidInjector<WeeklyAdCircularsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WeeklyAdCircularsActivity> {}
  }
}
