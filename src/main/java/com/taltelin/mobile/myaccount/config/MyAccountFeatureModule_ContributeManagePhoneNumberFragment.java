package com.taltelin.mobile.myaccount.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.communications.di.CommunicationsServiceModule;
import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.fingerprint.FingerprintModule;
import com.taltelin.mobile.myaccount.ui.sms_preferences.ManagePhoneNumberFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Each ManagePhoneNumberFragment injection builds its own subcomponent. The four listed modules
 * are installed only inside it, not in the parent graph.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributeManagePhoneNumberFragment.ManagePhoneNumberFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeManagePhoneNumberFragment {
  /**
   * The constructor is private because the class is never instantiated; only the abstract binding
   * below is read.
   */
  private MyAccountFeatureModule_ContributeManagePhoneNumberFragment() {}

  /**
   * Adds the builder to the support-Fragment injector map under this class key. A second binding
   * with the same key is rejected when the graph is built.
   */
  @Binds
  @IntoMap
  @FragmentKey(ManagePhoneNumberFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ManagePhoneNumberFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent(
      modules = {
      MyAccountModule.class,
      FingerprintModule.class,
      CustomerProfileModule.class,
      CommunicationsServiceModule.class
  }
  )
  public interface ManagePhoneNumberFragmentSubcomponent extends AndroidInjector<ManagePhoneNumberFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ManagePhoneNumberFragment> {
    }
  }
}
