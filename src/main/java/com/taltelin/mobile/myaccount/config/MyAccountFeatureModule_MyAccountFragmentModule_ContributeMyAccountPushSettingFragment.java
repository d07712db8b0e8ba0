/*
 * Registers MyAccountPushSettingFragment with dagger.android. The @Binds method maps
 * MyAccountPushSettingFragment.class to the nested subcomponent's Factory in the AndroidInjector
 * factory map. Injecting the fragment looks up that Factory and creates a @FragmentScope
 * subcomponent for it.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.MyAccountPushSettingFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountPushSettingFragment
          .MyAccountPushSettingFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountPushSettingFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountPushSettingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountPushSettingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountPushSettingFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so the fragment's dependencies all resolve from the parent component's
   * bindings.
   */
  @Subcomponent
  @FragmentScope
  public interface MyAccountPushSettingFragmentSubcomponent
      extends AndroidInjector<MyAccountPushSettingFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountPushSettingFragment> {}
  }
}
