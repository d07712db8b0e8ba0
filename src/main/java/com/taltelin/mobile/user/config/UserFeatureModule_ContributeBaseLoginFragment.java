/*
 * Registers dagger.android injection for WalletLoginFragment. The fragment class keys a
 * fragment-scoped subcomponent built from UserServiceModule and LoginModule. LoginModule is where
 * the wallet login presenter comes from.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.WalletLoginFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = UserFeatureModule_ContributeBaseLoginFragment.WalletLoginFragmentSubcomponent.class
)
public abstract class UserFeatureModule_ContributeBaseLoginFragment {
  private UserFeatureModule_ContributeBaseLoginFragment() {}

  /**
   * The key is WalletLoginFragment even though the module name says base login, and the key alone
   * decides the match.
   */
  @Binds
  @IntoMap
  @ClassKey(WalletLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WalletLoginFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
      UserServiceModule.class,
      LoginModule.class
  })
  public interface WalletLoginFragmentSubcomponent extends AndroidInjector<WalletLoginFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<WalletLoginFragment> {}
  }
}
