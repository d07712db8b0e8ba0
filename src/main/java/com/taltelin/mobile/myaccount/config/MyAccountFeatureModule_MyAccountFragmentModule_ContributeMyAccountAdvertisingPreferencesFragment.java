/*
 * Makes MyAccountAdvertisingPreferencesFragment injectable through dagger.android. The @Binds
 * method enters the nested subcomponent's Factory into the AndroidInjector factory map under
 * MyAccountAdvertisingPreferencesFragment.class. Injecting that fragment fetches the Factory by
 * that key and builds a @FragmentScope subcomponent for it.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.MyAccountAdvertisingPreferencesFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountAdvertisingPreferencesFragment
          .MyAccountAdvertisingPreferencesFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountAdvertisingPreferencesFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountAdvertisingPreferencesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountAdvertisingPreferencesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountAdvertisingPreferencesFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so everything this fragment needs must already be bound in the parent
   * component that this subcomponent is attached to.
   */
  @Subcomponent
  @FragmentScope
  public interface MyAccountAdvertisingPreferencesFragmentSubcomponent
      extends AndroidInjector<MyAccountAdvertisingPreferencesFragment> {
    @Subcomponent.Factory
    public interface Factory
        extends AndroidInjector.Factory<MyAccountAdvertisingPreferencesFragment> {}
  }
}
