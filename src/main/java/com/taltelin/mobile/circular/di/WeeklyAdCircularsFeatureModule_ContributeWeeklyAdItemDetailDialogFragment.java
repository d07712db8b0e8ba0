package com.taltelin.mobile.circular.di;

import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WeeklyAdItemDetailDialogFragment under its class key.
 */
@dagger.Module(
    subcomponents = WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailDialogFragment.WeeklyAdItemDetailDialogFragmentSubcomponent.class
)
public abstract class WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailDialogFragment {
  private WeeklyAdCircularsFeatureModule_ContributeWeeklyAdItemDetailDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WeeklyAdItemDetailDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WeeklyAdItemDetailDialogFragmentSubcomponent.Factory builder);

  /**
   * Installs no modules: the fragment's bindings, the weekly ads repository among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface WeeklyAdItemDetailDialogFragmentSubcomponent extends AndroidInjector<WeeklyAdItemDetailDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WeeklyAdItemDetailDialogFragment> {}
  }
}
