/*
 * Lets dagger.android inject SupportLogFragment. The map entry keyed by its class leads to a
 * subcomponent factory, and the subcomponent's SettingsModule supplies the SupportLogPresenter
 * that the fragment's injected presenter field asks for.
 */
package com.taltelin.mobile.settings;

import com.taltelin.mobile.settings.supportlog.SupportLogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for SupportLogFragment under its class key.
 */
@dagger.Module(
    subcomponents = SettingsFeatureModule_ContributeSupportLogFragment.SupportLogFragmentSubcomponent.class
)
public abstract class SettingsFeatureModule_ContributeSupportLogFragment {
  private SettingsFeatureModule_ContributeSupportLogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SupportLogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SupportLogFragmentSubcomponent.Factory builder);

  /**
   * Without SettingsModule here, the fragment's SupportLogContract.SupportLogPresenter field would
   * have no binding.
   */
  @Subcomponent(modules = {SettingsModule.class})
  public interface SupportLogFragmentSubcomponent extends AndroidInjector<SupportLogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SupportLogFragment> {}
  }
}
