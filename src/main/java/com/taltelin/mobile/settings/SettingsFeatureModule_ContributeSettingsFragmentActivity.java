/*
 * Lets dagger.android inject SettingsFragmentActivity. The map entry keyed by its class leads to
 * this subcomponent's factory. The subcomponent lists no modules of its own, so the activity gets
 * only bindings its parent component provides.
 */
package com.taltelin.mobile.settings;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for SettingsFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = SettingsFeatureModule_ContributeSettingsFragmentActivity.SettingsFragmentActivitySubcomponent.class
)
public abstract class SettingsFeatureModule_ContributeSettingsFragmentActivity {
  private SettingsFeatureModule_ContributeSettingsFragmentActivity() {}

  /**
   * The injector looks up the factory in this map by the runtime class of the object being
   * injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SettingsFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsFragmentActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SettingsFragmentActivitySubcomponent extends AndroidInjector<SettingsFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragmentActivity> {}
  }
}
