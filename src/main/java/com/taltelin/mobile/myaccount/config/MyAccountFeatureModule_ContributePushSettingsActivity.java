package com.taltelin.mobile.myaccount.config;

import android.app.Activity;

import com.taltelin.mobile.communications.di.CommunicationsServiceModule;
import com.taltelin.mobile.customerprofile.di.CustomerProfileModule;
import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.fingerprint.FingerprintModule;
import com.taltelin.mobile.myaccount.ui.PushSettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Installs the same four modules as SmsPreferencesActivity. FingerprintModule and
 * CustomerProfileModule also appear in FragmentScope subcomponents, so they cannot carry a scope
 * of their own.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributePushSettingsActivity.PushSettingsActivitySubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributePushSettingsActivity {
  private MyAccountFeatureModule_ContributePushSettingsActivity() {}

  /**
   * Registers the builder under the PushSettingsActivity key. The activity's injection lookup
   * resolves through this entry.
   */
  @Binds
  @IntoMap
  @ActivityKey(PushSettingsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      PushSettingsActivitySubcomponent.Builder builder);

  /**
   * ActivityScope: instances scoped here last for one activity's subcomponent.
   */
  @ActivityScope
  @Subcomponent(
      modules = {
      MyAccountModule.class,
      FingerprintModule.class,
      CustomerProfileModule.class,
      CommunicationsServiceModule.class
  }
  )
  public interface PushSettingsActivitySubcomponent extends AndroidInjector<PushSettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PushSettingsActivity> {
    }
  }
}
