package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.advertising_options.AdvertisingSettingFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for AdvertisingSettingFragment, of the older advertising preferences
 * page, under its class key. Its subcomponent installs no modules: the page builds its presenter
 * itself.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributeAdvertisingSettingFragment.AdvertisingSettingFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeAdvertisingSettingFragment {
  private MyAccountFeatureModule_ContributeAdvertisingSettingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertisingSettingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertisingSettingFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent
  public interface AdvertisingSettingFragmentSubcomponent extends AndroidInjector<AdvertisingSettingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AdvertisingSettingFragment> {}
  }
}
