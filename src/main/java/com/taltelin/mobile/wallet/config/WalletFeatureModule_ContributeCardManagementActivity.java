/*
 * Registers an injector for CardManagementActivity. It declares an activity-scoped subcomponent
 * that uses WalletModule, and binds that subcomponent's Factory into a map keyed by the activity
 * class, where a dispatching injector can look it up.
 */
package com.taltelin.mobile.wallet.config;

import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.wallet.ui.CardManagementActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = WalletFeatureModule_ContributeCardManagementActivity.CardManagementActivitySubcomponent.class
)
public abstract class WalletFeatureModule_ContributeCardManagementActivity {
  /**
   * The private constructor stops this module from being instantiated or subclassed elsewhere, so
   * it serves only to carry its declarations.
   */
  private WalletFeatureModule_ContributeCardManagementActivity() {}

  @Binds
  @IntoMap
  @ClassKey(CardManagementActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CardManagementActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent(
    modules = WalletModule.class
  )
  public interface CardManagementActivitySubcomponent extends AndroidInjector<CardManagementActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CardManagementActivity> {
    }
  }
}
