/*
 * Hooks MyAccountEmailAddressFragment into dagger.android. The @Binds method stores the nested
 * subcomponent's Factory in the AndroidInjector factory map, keyed by
 * MyAccountEmailAddressFragment.class. When the fragment is injected, its class selects this
 * Factory, which builds a @FragmentScope subcomponent for that instance.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.ui.MyAccountEmailAddressFragment;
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
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountEmailAddressFragment
          .MyAccountEmailAddressFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountEmailAddressFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountEmailAddressFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountEmailAddressFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountEmailAddressFragmentSubcomponent.Factory builder);

  /**
   * Uses the same three modules as the change-password subcomponent and leaves out
   * AccountsServiceModule. Bindings from these modules are resolved per subcomponent, and anything
   * else must come from a parent component.
   */
  @Subcomponent(
    modules = {MyAccountViewModelModule.class, CustomerProfileModule.class, UserServiceModule.class}
  )
  @FragmentScope
  public interface MyAccountEmailAddressFragmentSubcomponent
      extends AndroidInjector<MyAccountEmailAddressFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountEmailAddressFragment> {}
  }
}
