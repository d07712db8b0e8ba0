/*
 * Registers PushSettingsActivity with dagger-android. The activity's subcomponent builder is put
 * in the class-keyed factory map, and on injection each activity gets its own subcomponent.
 * Because that subcomponent installs the push-setting fragment contribution module, the fragment's
 * subcomponent becomes its child and can use the profile and communications bindings installed
 * here.
 */
package com.taltelin.mobile.myaccount.config;

import android.app.Activity;

import com.taltelin.mobile.communications.config.CommunicationsProviderModule;
import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.myaccount.ui.PushSettingsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Installs the push settings page's fragment injector with the profile and communications
 * modules. CustomerProfileModule also appears in FragmentScope subcomponents, so it cannot carry a
 * scope of its own.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributePushSettingsActivity.PushSettingsActivitySubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributePushSettingsActivity {
  private MyAccountFeatureModule_ContributePushSettingsActivity() {}

  /**
   * Keyed by the activity class, so the dispatching injector finds this factory only when the
   * injected object's runtime class is exactly PushSettingsActivity.
   */
  @Binds
  @IntoMap
  @ClassKey(PushSettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PushSettingsActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent(
      modules = {
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountPushSettingFragment.class,
      CustomerProfileModule.class,
      CommunicationsProviderModule.class
  }
  )
  public interface PushSettingsActivitySubcomponent extends AndroidInjector<PushSettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PushSettingsActivity> {
    }
  }
}
