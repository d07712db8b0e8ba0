/*
 * Wires the savings center onboarding fragment into Android injection: its subcomponent factory
 * goes into the multibound injector map under the fragment's class, and the subcomponent, which
 * has no modules, injects the fragment from its parent component's bindings alone.
 */
package com.taltelin.mobile.onboarding.dagger;

import com.taltelin.mobile.onboarding.features.savingsCenter.SavingsCenterOnBoardingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for SavingsCenterOnBoardingFragment under its class key.
 */
@dagger.Module(
    subcomponents = OnboardingFeatureModule_ContributeSavingsCenterOnBoardingFragment.SavingsCenterOnBoardingFragmentSubcomponent.class
)
public abstract class OnboardingFeatureModule_ContributeSavingsCenterOnBoardingFragment {
  private OnboardingFeatureModule_ContributeSavingsCenterOnBoardingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SavingsCenterOnBoardingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SavingsCenterOnBoardingFragmentSubcomponent.Factory builder);

  /**
   * With no modules, every dependency of the fragment must come from the enclosing component.
   */
  @Subcomponent
  public interface SavingsCenterOnBoardingFragmentSubcomponent extends AndroidInjector<SavingsCenterOnBoardingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SavingsCenterOnBoardingFragment> {}
  }
}
