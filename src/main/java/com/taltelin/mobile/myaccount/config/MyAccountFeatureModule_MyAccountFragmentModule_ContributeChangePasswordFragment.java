/*
 * Registers ChangePasswordFragment with dagger.android. The @Binds method places the nested
 * subcomponent Factory in the AndroidInjector factory map keyed by ChangePasswordFragment.class.
 * Injecting that fragment fetches this Factory by class and builds a @FragmentScope subcomponent
 * for the instance.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.ui.ChangePasswordFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeChangePasswordFragment
          .ChangePasswordFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeChangePasswordFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeChangePasswordFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ChangePasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChangePasswordFragmentSubcomponent.Factory builder);

  /**
   * Lists three modules and, unlike the name fragment's subcomponent, no AccountsServiceModule.
   * Anything the fragment needs beyond these three modules must come from a parent component.
   */
  @Subcomponent(
    modules = {MyAccountViewModelModule.class, CustomerProfileModule.class, UserServiceModule.class}
  )
  @FragmentScope
  public interface ChangePasswordFragmentSubcomponent
      extends AndroidInjector<ChangePasswordFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ChangePasswordFragment> {}
  }
}
