package com.taltelin.mobile.myaccount.config;

import android.app.Activity;

import com.taltelin.mobile.communications.di.CommunicationsServiceModule;
import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.fingerprint.FingerprintModule;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Builds the subcomponent for SmsPreferencesActivity. Its sibling SmsPreferencesFragment uses the
 * same modules but under FragmentScope.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributeSmsPreferencesActivity.SmsPreferencesActivitySubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeSmsPreferencesActivity {
  private MyAccountFeatureModule_ContributeSmsPreferencesActivity() {}

  /**
   * The class in ActivityKey must equal the type injected below, or the lookup for
   * SmsPreferencesActivity finds no factory.
   */
  @Binds
  @IntoMap
  @ActivityKey(SmsPreferencesActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SmsPreferencesActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent(
      modules = {
      MyAccountModule.class,
      FingerprintModule.class,
      CustomerProfileModule.class,
      CommunicationsServiceModule.class
  }
  )
  public interface SmsPreferencesActivitySubcomponent extends AndroidInjector<SmsPreferencesActivity> {
    // seedInstance on this builder makes the activity itself available to bindings in the four
    // modules.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SmsPreferencesActivity> {
    }
  }
}
