/*
 * Wires EnterEmailAccountRecoveryFragment into dagger.android injection. The binding maps the
 * fragment class to its subcomponent factory. That subcomponent, scoped to the fragment, builds
 * members from UserServiceModule and ForgotPasswordModule.
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.ui.EnterEmailAccountRecoveryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ForgotPasswordFeatureModule_ContributeEnterEmailAccountRecoveryFragment.EnterEmailAccountRecoveryFragmentSubcomponent.class
)
public abstract class ForgotPasswordFeatureModule_ContributeEnterEmailAccountRecoveryFragment {
  private ForgotPasswordFeatureModule_ContributeEnterEmailAccountRecoveryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EnterEmailAccountRecoveryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EnterEmailAccountRecoveryFragmentSubcomponent.Factory builder);

  /**
   * FragmentScope means scoped bindings in these modules live as long as this subcomponent
   * instance, which is one per injected fragment.
   */
  @FragmentScope
  @Subcomponent(modules = {
      UserServiceModule.class,
      ForgotPasswordModule.class
  })
  public interface EnterEmailAccountRecoveryFragmentSubcomponent extends AndroidInjector<EnterEmailAccountRecoveryFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<EnterEmailAccountRecoveryFragment> {}
  }
}
