/*
 * Lets dagger.android inject SettingsFragment. The map entry keyed by the fragment's class leads
 * to a subcomponent factory, and that subcomponent, built with SettingsModule, fills the
 * fragment's injected fields.
 */
package com.taltelin.mobile.settings;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for SettingsFragment under its class key.
 */
@dagger.Module(
    subcomponents = SettingsFeatureModule_ContributeSettingsFragment.SettingsFragmentSubcomponent.class
)
public abstract class SettingsFeatureModule_ContributeSettingsFragment {
  private SettingsFeatureModule_ContributeSettingsFragment() {}

  /**
   * Dagger rejects two entries under one class key, so each injectable class gets exactly one such
   * binding.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = {SettingsModule.class})
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}
