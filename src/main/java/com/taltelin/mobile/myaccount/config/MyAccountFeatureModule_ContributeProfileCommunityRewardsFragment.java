/*
 * Binds the builder of a ProfileCommunityRewardsFragment subcomponent into the class-keyed
 * injector map. Each injection creates one such subcomponent around the fragment and fills it from
 * MyAccountModule.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.myaccount.ui.community_rewards.ProfileCommunityRewardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MyAccountFeatureModule_ContributeProfileCommunityRewardsFragment.ProfileCommunityRewardsFragmentSubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeProfileCommunityRewardsFragment {
  private MyAccountFeatureModule_ContributeProfileCommunityRewardsFragment() {}

  /**
   * The key is the fragment's class. The activity of a similar name is registered separately under
   * its own class.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfileCommunityRewardsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfileCommunityRewardsFragmentSubcomponent.Builder builder);

  /**
   * ActivityScope bindings in MyAccountModule are held once per built subcomponent. Since one
   * subcomponent is built per injection, a scoped presenter is not shared between two fragment
   * instances.
   */
  @ActivityScope
  @Subcomponent(
      modules = MyAccountModule.class
  )
  public interface ProfileCommunityRewardsFragmentSubcomponent extends AndroidInjector<ProfileCommunityRewardsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileCommunityRewardsFragment> {
    }
  }
}
