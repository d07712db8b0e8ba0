/*
 * Wires the app update dialog into Android injection: its subcomponent factory goes into the
 * multibound map keyed by the dialog's class, and the subcomponent it builds injects the dialog
 * with the presenter binding from OnboardingFeatureModule's nested module.
 */
package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableDialogFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AppUpdateAvailableDialogFragment under its class key.
 */
@dagger.Module(
    subcomponents = OnboardingFeatureModule_ContributeAppUpdateAvailableDialogFragment.AppUpdateAvailableDialogFragmentSubcomponent.class
)
public abstract class OnboardingFeatureModule_ContributeAppUpdateAvailableDialogFragment {
  /**
   * Never instantiated; Dagger only reads its annotations.
   */
  private OnboardingFeatureModule_ContributeAppUpdateAvailableDialogFragment() {}

  /**
   * The dispatching injector finds this factory by looking up the instance's class in the map; a
   * second entry under the same key fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(AppUpdateAvailableDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AppUpdateAvailableDialogFragmentSubcomponent.Factory builder);

  @Subcomponent(modules = OnboardingFeatureModule.AppUpdateAvailableOnboardingModule.class)
  public interface AppUpdateAvailableDialogFragmentSubcomponent extends AndroidInjector<AppUpdateAvailableDialogFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppUpdateAvailableDialogFragment> {}
  }
}
