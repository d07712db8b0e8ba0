/*
 * Registers dagger.android injection for CreateNewPasswordFragment. The fragment's class keys the
 * subcomponent factory in the injector map. The subcomponent is fragment-scoped and installs
 * UserServiceModule, ForgotPasswordModule and AccountsServiceModule.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.CreateNewPasswordFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ForgotPasswordFeatureModule_ContributeCreateNewPasswordFragment.CreateNewPasswordFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeCreateNewPasswordFragment {
  private ForgotPasswordFeatureModule_ContributeCreateNewPasswordFragment() {}

  /**
   * Lookup is by the fragment's exact class, so a subclass of CreateNewPasswordFragment would not
   * find this factory.
   */
  @Binds
  @IntoMap
  @ClassKey(CreateNewPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CreateNewPasswordFragmentSubcomponent.Factory builder);

  /**
   * Unlike the sibling fragment subcomponents, this one also installs AccountsServiceModule, so
   * account-service bindings are available to this fragment's members.
   */
  @FragmentScope
  @Subcomponent(modules = {
      UserServiceModule.class,
      ForgotPasswordModule.class,
      AccountsServiceModule.class
  })
  public interface CreateNewPasswordFragmentSubcomponent extends AndroidInjector<CreateNewPasswordFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<CreateNewPasswordFragment> {}
  }
}
