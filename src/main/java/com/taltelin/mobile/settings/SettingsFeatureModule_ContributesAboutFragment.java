/*
 * Lets dagger.android inject AboutFragment. The map entry keyed by its class leads to this
 * subcomponent's factory. The subcomponent has no modules, so the fragment gets only what its
 * parent component binds.
 */
package com.taltelin.mobile.settings;

import com.taltelin.mobile.moreinfo.AboutFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AboutFragment under its class key.
 */
@dagger.Module(
    subcomponents = SettingsFeatureModule_ContributesAboutFragment.AboutFragmentSubcomponent.class
)
public abstract class SettingsFeatureModule_ContributesAboutFragment {
  private SettingsFeatureModule_ContributesAboutFragment() {}

  /**
   * The injector finds this factory by the fragment's runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(AboutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AboutFragment> {}
  }
}
