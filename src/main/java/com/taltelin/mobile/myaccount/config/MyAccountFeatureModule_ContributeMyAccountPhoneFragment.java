/*
 * Makes MyAccountPhoneFragment injectable by binding its subcomponent builder into the class-keyed
 * injector factory map. On injection the builder is seeded with the fragment and built, and the
 * result fills the fragment's members from the four modules.
 */
package com.taltelin.mobile.myaccount.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.fingerprint.FingerprintModule;
import com.taltelin.mobile.myaccount.ui.MyAccountPhoneFragment;
import com.taltelin.mobile.user.config.UserServiceModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MyAccountFeatureModule_ContributeMyAccountPhoneFragment.MyAccountPhoneFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeMyAccountPhoneFragment {
  private MyAccountFeatureModule_ContributeMyAccountPhoneFragment() {}

  /**
   * Unlike the FragmentKey registrations for the initial and mailing-address fragments, ClassKey
   * accepts any class, so the factory is typed with a wildcard and only the key ties it to this
   * fragment.
   */
  @Binds
  @IntoMap
  @ClassKey(MyAccountPhoneFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountPhoneFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent(
      modules = {
      MyAccountViewModelModule.class,
      FingerprintModule.class,
      CustomerProfileModule.class,
      UserServiceModule.class
  }
  )
  public interface MyAccountPhoneFragmentSubcomponent extends AndroidInjector<MyAccountPhoneFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyAccountPhoneFragment> {
    }
  }
}
