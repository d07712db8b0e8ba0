/*
 * Registers MyAccountBiometricsFragment with dagger.android. The @Binds method maps
 * MyAccountBiometricsFragment.class to the nested subcomponent's Factory in the AndroidInjector
 * factory map. Injection looks the Factory up by the fragment's class and creates a @FragmentScope
 * subcomponent for each fragment instance.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.MyAccountBiometricsFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountBiometricsFragment
          .MyAccountBiometricsFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountBiometricsFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountBiometricsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountBiometricsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountBiometricsFragmentSubcomponent.Factory builder);

  @Subcomponent
  @FragmentScope
  public interface MyAccountBiometricsFragmentSubcomponent
      extends AndroidInjector<MyAccountBiometricsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountBiometricsFragment> {}
  }
}
