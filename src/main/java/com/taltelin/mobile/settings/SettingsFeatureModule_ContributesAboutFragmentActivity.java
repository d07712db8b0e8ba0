/*
 * Lets dagger.android inject AboutFragmentActivity. The map entry keyed by its class leads to this
 * subcomponent's factory. The subcomponent has no modules, so the activity is given only bindings
 * its parent component provides.
 */
package com.taltelin.mobile.settings;

import com.taltelin.mobile.moreinfo.AboutFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AboutFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = SettingsFeatureModule_ContributesAboutFragmentActivity.AboutFragmentActivitySubcomponent.class
)
public abstract class SettingsFeatureModule_ContributesAboutFragmentActivity {
  private SettingsFeatureModule_ContributesAboutFragmentActivity() {}

  /**
   * Keyed by the exact class; two entries under one key are rejected by Dagger.
   */
  @Binds
  @IntoMap
  @ClassKey(AboutFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutFragmentActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface AboutFragmentActivitySubcomponent extends AndroidInjector<AboutFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragmentActivity> {}
  }
}
