/*
 * Lets ProfileCommunityRewardsFragmentActivity be injected. Its subcomponent builder goes into the
 * class-keyed factory map, and each injected activity gets a new subcomponent, seeded with it,
 * whose bindings come from MyAccountModule.
 */
package com.taltelin.mobile.myaccount.config;

import com.taltelin.mobile.ui.dagger.ActivityScope;
import com.taltelin.mobile.myaccount.ui.community_rewards.ProfileCommunityRewardsFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity.ProfileCommunityRewardsFragmentActivitySubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity {
  private MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity() {}

  /**
   * ClassKey places this in the one injector map of activities and fragments, under the activity's
   * class.
   */
  @Binds
  @IntoMap
  @ClassKey(ProfileCommunityRewardsFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProfileCommunityRewardsFragmentActivitySubcomponent.Builder builder);

  /**
   * ActivityScope bindings from MyAccountModule live as long as this subcomponent, which means one
   * set per injected activity, and a second activity instance gets fresh ones.
   */
  @ActivityScope
  @Subcomponent(
      modules = MyAccountModule.class
  )
  public interface ProfileCommunityRewardsFragmentActivitySubcomponent extends AndroidInjector<ProfileCommunityRewardsFragmentActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileCommunityRewardsFragmentActivity> {
    }
  }
}
