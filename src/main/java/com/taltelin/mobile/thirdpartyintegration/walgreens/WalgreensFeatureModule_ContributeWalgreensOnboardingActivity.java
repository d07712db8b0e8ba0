/*
 * Declares the injection subcomponent for the Walgreens onboarding activity and registers its
 * factory under that activity's class, so dagger.android can find the activity's injector at run
 * time.
 */
package com.taltelin.mobile.thirdpartyintegration.walgreens;

import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = WalgreensFeatureModule_ContributeWalgreensOnboardingActivity.WalgreensOnboardingActivitySubcomponent.class
)
public abstract class WalgreensFeatureModule_ContributeWalgreensOnboardingActivity {
  private WalgreensFeatureModule_ContributeWalgreensOnboardingActivity() {}

  @Binds
  @ClassKey(WalgreensOnboardingActivity.class)
  @IntoMap
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WalgreensOnboardingActivitySubcomponent.Factory builder);

  /**
   * Bindings scoped with ActivityScope live once per subcomponent, that is once per injected
   * activity; the subcomponent draws on WalgreensModule.
   */
  @ActivityScope
  @Subcomponent(modules = WalgreensModule.class)
  public interface WalgreensOnboardingActivitySubcomponent extends AndroidInjector<WalgreensOnboardingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WalgreensOnboardingActivity> {}
  }
}
