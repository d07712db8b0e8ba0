/*
 * Registers MyAccountGoogleSignInFragment with dagger.android. The @Binds method puts the nested
 * subcomponent's Factory into the AndroidInjector factory map keyed by
 * MyAccountGoogleSignInFragment.class. Injecting that fragment retrieves the Factory by class and
 * creates a @FragmentScope subcomponent for the instance.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.myaccount.ui.MyAccountGoogleSignInFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountGoogleSignInFragment
          .MyAccountGoogleSignInFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountGoogleSignInFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeMyAccountGoogleSignInFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountGoogleSignInFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountGoogleSignInFragmentSubcomponent.Factory builder);

  /**
   * Lists no modules, so each dependency of this fragment must already be bound in the enclosing
   * parent component.
   */
  @Subcomponent
  @FragmentScope
  public interface MyAccountGoogleSignInFragmentSubcomponent
      extends AndroidInjector<MyAccountGoogleSignInFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountGoogleSignInFragment> {}
  }
}
