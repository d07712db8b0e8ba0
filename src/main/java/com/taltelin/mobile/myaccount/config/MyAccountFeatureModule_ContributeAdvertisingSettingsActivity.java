package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.advertising_options.AdvertisingSettingsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AdvertisingSettingsActivity, of the older advertising preferences
 * page, under its class key. Its subcomponent installs no modules: the page builds its presenter
 * itself.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributeAdvertisingSettingsActivity.AdvertisingSettingsActivitySubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeAdvertisingSettingsActivity {
  private MyAccountFeatureModule_ContributeAdvertisingSettingsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertisingSettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertisingSettingsActivitySubcomponent.Factory builder);

  @ActivityScope
  @Subcomponent
  public interface AdvertisingSettingsActivitySubcomponent extends AndroidInjector<AdvertisingSettingsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdvertisingSettingsActivity> {}
  }
}
