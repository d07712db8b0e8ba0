package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.communications.config.CommunicationsProviderModule;
import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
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
   * The class in ClassKey must equal the type injected below, or the lookup for
   * SmsPreferencesActivity finds no factory.
   */
  @Binds
  @IntoMap
  @ClassKey(SmsPreferencesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SmsPreferencesActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent(
      modules = {
      MyAccountModule.class,
      CustomerProfileModule.class,
      CommunicationsProviderModule.class
  }
  )
  public interface SmsPreferencesActivitySubcomponent extends AndroidInjector<SmsPreferencesActivity> {
    // seedInstance on this builder makes the activity itself available to bindings in the three
    // modules.
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SmsPreferencesActivity> {
    }
  }
}
