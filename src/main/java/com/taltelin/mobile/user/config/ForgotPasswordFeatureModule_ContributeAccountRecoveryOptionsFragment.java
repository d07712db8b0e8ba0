/*
 * Tells dagger.android how to inject AccountRecoveryOptionsFragment. The map binding below files
 * the subcomponent's factory under the fragment's class. When the fragment is injected, the
 * subcomponent is created once per fragment scope and fills its members from UserServiceModule and
 * ForgotPasswordModule.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.AccountRecoveryOptionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ForgotPasswordFeatureModule_ContributeAccountRecoveryOptionsFragment.AccountRecoveryOptionsFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeAccountRecoveryOptionsFragment {
  /**
   * The private constructor stops anyone from creating an instance; Dagger only reads the
   * annotations.
   */
  private ForgotPasswordFeatureModule_ContributeAccountRecoveryOptionsFragment() {}

  /**
   * The class key must be the fragment's exact runtime class because the injector looks the
   * factory up by that class. A second binding under the same key would be a duplicate map key
   * error.
   */
  @Binds
  @IntoMap
  @ClassKey(AccountRecoveryOptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AccountRecoveryOptionsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
      UserServiceModule.class,
      ForgotPasswordModule.class
  })
  public interface AccountRecoveryOptionsFragmentSubcomponent extends AndroidInjector<AccountRecoveryOptionsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AccountRecoveryOptionsFragment> {}
  }
}
