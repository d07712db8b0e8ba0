/*
 * Wires MyAccountSmsPreferencesFragment into dagger.android. The @Binds method places the nested
 * subcomponent's Factory in the AndroidInjector factory map under
 * MyAccountSmsPreferencesFragment.class. When that fragment is injected, its class selects the
 * Factory, which builds a @FragmentScope subcomponent for that instance.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.communications.config.CommunicationsProviderModule;
import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.ui.MyAccountSmsPreferencesFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeSmsPreferencesFragment
          .MyAccountSmsPreferencesFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeSmsPreferencesFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeSmsPreferencesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MyAccountSmsPreferencesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAccountSmsPreferencesFragmentSubcomponent.Factory builder);

  /**
   * Installs the same two modules as the ProfileSubscriptionsFragment subcomponent,
   * CustomerProfileModule and CommunicationsProviderModule. Other dependencies must be bound in
   * the parent component.
   */
  @Subcomponent(
    modules = {CustomerProfileModule.class, CommunicationsProviderModule.class}
  )
  @FragmentScope
  public interface MyAccountSmsPreferencesFragmentSubcomponent
      extends AndroidInjector<MyAccountSmsPreferencesFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<MyAccountSmsPreferencesFragment> {}
  }
}
