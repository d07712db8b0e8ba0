/*
 * Makes ProfileSubscriptionsFragment injectable through dagger.android. The @Binds method enters
 * the nested subcomponent's Factory into the AndroidInjector factory map with
 * ProfileSubscriptionsFragment.class as the key, and that is the type this module injects. At
 * injection time the Factory is looked up by the fragment's class and builds a @FragmentScope
 * subcomponent for that instance.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.communications.config.CommunicationsProviderModule;
import com.taltelin.mobile.customerprofile.service.CustomerProfileModule;
import com.taltelin.mobile.myaccount.ui.ProfileSubscriptionsFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents =
      MyAccountFeatureModule_MyAccountFragmentModule_ContributeEmailPreferencesFragment
          .ProfileSubscriptionsFragmentSubcomponent.class
)
public abstract
    class MyAccountFeatureModule_MyAccountFragmentModule_ContributeEmailPreferencesFragment {
  private MyAccountFeatureModule_MyAccountFragmentModule_ContributeEmailPreferencesFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ProfileSubscriptionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfileSubscriptionsFragmentSubcomponent.Factory builder);

  @Subcomponent(
    modules = {CustomerProfileModule.class, CommunicationsProviderModule.class}
  )
  @FragmentScope
  public interface ProfileSubscriptionsFragmentSubcomponent
      extends AndroidInjector<ProfileSubscriptionsFragment> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<ProfileSubscriptionsFragment> {}
  }
}
