package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.communications.config.CommunicationsProviderModule;
import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.myaccount.ui.sms_preferences.ManagePhoneNumberFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Each ManagePhoneNumberFragment injection builds its own subcomponent. The three listed modules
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
   * Adds the builder to the injector map under this class key. A second binding
   * with the same key is rejected when the graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(ManagePhoneNumberFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ManagePhoneNumberFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent(
      modules = {
      MyAccountModule.class,
      CustomerProfileModule.class,
      CommunicationsProviderModule.class
  }
  )
  public interface ManagePhoneNumberFragmentSubcomponent extends AndroidInjector<ManagePhoneNumberFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ManagePhoneNumberFragment> {
    }
  }
}
