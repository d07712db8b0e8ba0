package com.taltelin.mobile.myaccount.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.communications.di.CommunicationsServiceModule;
import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.fingerprint.FingerprintModule;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the subcomponent for SmsPreferencesFragment. It installs the same modules as
 * SmsPreferencesActivity, but each fragment gets its own graph.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributeSmsPreferencesFragment.SmsPreferencesFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeSmsPreferencesFragment {
  private MyAccountFeatureModule_ContributeSmsPreferencesFragment() {}

  /**
   * The entry is keyed by the support-Fragment class. Duplicating this key in another module is
   * rejected when the graph is built.
   */
  @Binds
  @IntoMap
  @FragmentKey(SmsPreferencesFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SmsPreferencesFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope ties scoped instances to this fragment's subcomponent. They are not shared with
   * the enclosing activity's graph.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
      MyAccountModule.class,
      FingerprintModule.class,
      CustomerProfileModule.class,
      CommunicationsServiceModule.class
  }
  )
  public interface SmsPreferencesFragmentSubcomponent extends AndroidInjector<SmsPreferencesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SmsPreferencesFragment> {
    }
  }
}
