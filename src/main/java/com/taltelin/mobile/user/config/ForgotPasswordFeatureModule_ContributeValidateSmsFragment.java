/*
 * Registers dagger.android injection for ValidateSmsFragment. The fragment class maps to a
 * fragment-scoped subcomponent whose members come from UserServiceModule and ForgotPasswordModule.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.ValidateSmsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ForgotPasswordFeatureModule_ContributeValidateSmsFragment.ValidateSmsFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeValidateSmsFragment {
  private ForgotPasswordFeatureModule_ContributeValidateSmsFragment() {}

  /**
   * If the fragment class is missing from this key, injecting ValidateSmsFragment fails at run
   * time with no factory found.
   */
  @Binds
  @IntoMap
  @ClassKey(ValidateSmsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ValidateSmsFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(modules = {
      UserServiceModule.class,
      ForgotPasswordModule.class
  })
  public interface ValidateSmsFragmentSubcomponent extends AndroidInjector<ValidateSmsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ValidateSmsFragment> {}
  }
}
