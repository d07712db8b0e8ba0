/*
 * Registers how a MyAccountInitialFragment gets injected. The builder of a fresh subcomponent is
 * bound into the map of support-fragment injector factories, and each injection builds that
 * subcomponent with the fragment as seed, then fills the fragment from the four listed modules.
 */
package com.taltelin.mobile.myaccount.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.fingerprint.FingerprintModule;
import com.taltelin.mobile.myaccount.ui.MyAccountInitialFragment;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MyAccountFeatureModule_ContributeMyAccountInitialFragment.MyAccountInitialFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeMyAccountInitialFragment {
  private MyAccountFeatureModule_ContributeMyAccountInitialFragment() {}

  /**
   * FragmentKey takes a support Fragment class, so the factory type is limited to Fragment
   * subtypes. The builder can serve as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(MyAccountInitialFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MyAccountInitialFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent(
      modules = {
      MyAccountViewModelModule.class,
      FingerprintModule.class,
      CustomerProfileModule.class,
      UserServiceModule.class
  }
  )
  public interface MyAccountInitialFragmentSubcomponent extends AndroidInjector<MyAccountInitialFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyAccountInitialFragment> {
    }
  }
}
