/*
 * Wires MyAccountMailingAddressFragment into dagger-android. Its subcomponent builder is put in
 * the support-fragment factory map, and each fragment injection builds one subcomponent, seeded
 * with that fragment, from the view-model, fingerprint, profile and user-service modules.
 */
package com.taltelin.mobile.myaccount.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.fingerprint.FingerprintModule;
import com.taltelin.mobile.myaccount.ui.MyAccountMailingAddressFragment;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MyAccountFeatureModule_ContributeMyAccountMailingAddressFragment.MyAccountMailingAddressFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeMyAccountMailingAddressFragment {
  /**
   * No instance is ever needed, because the module has only abstract bindings.
   */
  private MyAccountFeatureModule_ContributeMyAccountMailingAddressFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(MyAccountMailingAddressFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      MyAccountMailingAddressFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings from these modules are created at most once per subcomponent, which
   * means once per injected fragment instance, and are not shared with other fragments.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
      MyAccountViewModelModule.class,
      FingerprintModule.class,
      CustomerProfileModule.class,
      UserServiceModule.class
  }
  )
  public interface MyAccountMailingAddressFragmentSubcomponent extends AndroidInjector<MyAccountMailingAddressFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyAccountMailingAddressFragment> {
    }
  }
}
