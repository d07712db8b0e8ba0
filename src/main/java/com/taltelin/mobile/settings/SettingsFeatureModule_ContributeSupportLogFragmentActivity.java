/*
 * Lets dagger.android inject SupportLogFragmentActivity. The map entry keyed by its class leads to
 * this subcomponent's factory. The subcomponent lists no modules, so the activity can be given
 * only bindings from its parent component.
 */
package com.taltelin.mobile.settings;

import com.taltelin.mobile.settings.supportlog.SupportLogFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for SupportLogFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = SettingsFeatureModule_ContributeSupportLogFragmentActivity.SupportLogFragmentActivitySubcomponent.class
)
public abstract class SettingsFeatureModule_ContributeSupportLogFragmentActivity {
  private SettingsFeatureModule_ContributeSupportLogFragmentActivity() {}

  /**
   * Keyed by the exact class, so a subclass of the activity would need its own entry.
   */
  @Binds
  @IntoMap
  @ClassKey(SupportLogFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SupportLogFragmentActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SupportLogFragmentActivitySubcomponent extends AndroidInjector<SupportLogFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SupportLogFragmentActivity> {}
  }
}
