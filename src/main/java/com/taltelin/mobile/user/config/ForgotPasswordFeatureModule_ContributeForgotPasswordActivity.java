/*
 * Registers dagger.android injection for ForgotPasswordActivity. Its class keys an activity-scoped
 * subcomponent factory. That subcomponent installs UserServiceModule, ForgotPasswordModule and
 * AccountsServiceModule.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.myaccount.config.AccountsServiceModule;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.user.ui.ForgotPasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ForgotPasswordFeatureModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeForgotPasswordActivity {
  private ForgotPasswordFeatureModule_ContributeForgotPasswordActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ForgotPasswordActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ForgotPasswordActivitySubcomponent.Factory builder);

  /**
   * ActivityScope, not FragmentScope: scoped objects here live with the activity instance rather
   * than with a single fragment.
   */
  @ActivityScope
  @Subcomponent(modules = {
      UserServiceModule.class,
      ForgotPasswordModule.class,
      AccountsServiceModule.class
  })
  public interface ForgotPasswordActivitySubcomponent extends AndroidInjector<ForgotPasswordActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ForgotPasswordActivity> {}
  }
}
