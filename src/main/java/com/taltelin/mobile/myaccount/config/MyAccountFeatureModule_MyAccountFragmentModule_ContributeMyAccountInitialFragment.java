/*
 * Makes MyAccountInitialFragment injectable through dagger.android. The @Binds method adds the
 * nested subcomponent's Factory to the AndroidInjector factory map under
 * MyAccountInitialFragment.class. Injection finds the Factory by the fragment's class and builds a
 * @FragmentScope subcomponent for that fragment instance.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.ui.MyAccountInitialFragment;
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
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountInitialFragment
          .MyAccountInitialFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountInitialFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountInitialFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountInitialFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountInitialFragmentSubcomponent.Factory builder);

  /**
   * Installs MyAccountViewModelModule, CustomerProfileModule and UserServiceModule, but not
   * AccountsServiceModule. Any AccountsServiceModule binding this fragment needs would have to
   * come from a parent component.
   */
  @Subcomponent(
    modules = {MyAccountViewModelModule.class, CustomerProfileModule.class, UserServiceModule.class}
  )
  @FragmentScope
  public interface MyAccountInitialFragmentSubcomponent
      extends AndroidInjector<MyAccountInitialFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountInitialFragment> {}
  }
}
