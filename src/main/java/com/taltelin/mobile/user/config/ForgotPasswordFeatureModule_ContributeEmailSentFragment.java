/*
 * Registers dagger.android injection for ForgotPasswordEmailSentFragment. The fragment class keys
 * a subcomponent factory in the injector map, and the fragment-scoped subcomponent draws on
 * UserServiceModule and ForgotPasswordModule.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.ForgotPasswordEmailSentFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ForgotPasswordFeatureModule_ContributeEmailSentFragment.ForgotPasswordEmailSentFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeEmailSentFragment {
  private ForgotPasswordFeatureModule_ContributeEmailSentFragment() {}

  /**
   * The key names the email-sent fragment class. That differs from this module's name, but only
   * the key decides which fragment uses the factory.
   */
  @Binds
  @IntoMap
  @ClassKey(ForgotPasswordEmailSentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ForgotPasswordEmailSentFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
      UserServiceModule.class,
      ForgotPasswordModule.class
  })
  public interface ForgotPasswordEmailSentFragmentSubcomponent extends AndroidInjector<ForgotPasswordEmailSentFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ForgotPasswordEmailSentFragment> {}
  }
}
