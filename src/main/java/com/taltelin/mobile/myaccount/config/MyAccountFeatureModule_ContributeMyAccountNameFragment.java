/*
 * Wires injection for MyAccountNameFragment through dagger.android. The @Binds method adds the
 * nested subcomponent's Factory to the AndroidInjector factory map under
 * MyAccountNameFragment.class, so injecting that fragment looks up this Factory by its class. The
 * subcomponent is @FragmentScope and installs MyAccountViewModelModule, CustomerProfileModule,
 * UserServiceModule and AccountsServiceModule. Removing any of these drops its bindings from the
 * fragment's graph unless a parent component provides them.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.ui.MyAccountNameFragment;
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
      MyAccountFeatureModule_ContributeMyAccountNameFragment.MyAccountNameFragmentSubcomponent
          .class
)
public abstract class MyAccountFeatureModule_ContributeMyAccountNameFragment {
  private MyAccountFeatureModule_ContributeMyAccountNameFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountNameFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountNameFragmentSubcomponent.Factory builder);

  @Subcomponent(
    modules = {
      MyAccountViewModelModule.class,
      CustomerProfileModule.class,
      UserServiceModule.class,
      AccountsServiceModule.class
    }
  )
  @FragmentScope
  public interface MyAccountNameFragmentSubcomponent
      extends AndroidInjector<MyAccountNameFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountNameFragment> {}
  }
}
