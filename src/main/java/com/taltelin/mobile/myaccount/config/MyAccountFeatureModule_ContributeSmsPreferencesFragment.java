/*
 * Binds the SmsPreferencesFragment subcomponent builder into the class-keyed injector map. Each
 * injected fragment then gets its own subcomponent, seeded with it, that draws on the account,
 * profile and communications modules.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.communications.config.CommunicationsProviderModule;
import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.ui.dagger.FragmentScope;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MyAccountFeatureModule_ContributeSmsPreferencesFragment.SmsPreferencesFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeSmsPreferencesFragment {
  private MyAccountFeatureModule_ContributeSmsPreferencesFragment() {}

  /**
   * The entry is keyed by the fragment's class. Duplicating this key in another module is
   * rejected when the graph is built.
   */
  @Binds
  @IntoMap
  @ClassKey(SmsPreferencesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SmsPreferencesFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings from the three modules are built once per subcomponent. Every object
   * injected into one fragment shares them, while another fragment instance receives its own.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
      MyAccountModule.class,
      CustomerProfileModule.class,
      CommunicationsProviderModule.class
  }
  )
  public interface SmsPreferencesFragmentSubcomponent extends AndroidInjector<SmsPreferencesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SmsPreferencesFragment> {
    }
  }
}
