package com.taltelin.mobile.myaccount.config;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.myaccount.ui.community_rewards.ProfileCommunityRewardsFragmentActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Builds a subcomponent for each ProfileCommunityRewardsFragmentActivity injection. Only
 * MyAccountModule is installed in it.
 */
@Module(
    subcomponents = MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity.ProfileCommunityRewardsFragmentActivitySubcomponent.class
)
public abstract class MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity {
  private MyAccountFeatureModule_ContributeProfileCommunityRewardsFragmentActivity() {}

  /**
   * ActivityKey places this in the android.app.Activity injector map, so the key class must be an
   * Activity subclass.
   */
  @Binds
  @IntoMap
  @ActivityKey(ProfileCommunityRewardsFragmentActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ProfileCommunityRewardsFragmentActivitySubcomponent.Builder builder);

  /**
   * ActivityScope bindings are held once per subcomponent, so each activity instance gets its own
   * copies, not one shared across activities.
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
