/*
 * Puts RewardsTeaserFragment's class in the injector map with
 * RewardsTeaserFragmentSubcomponent.Factory as its value. When a RewardsTeaserFragment is
 * injected, the lookup by class finds that factory, which builds a subcomponent for the fragment
 * and sets its members.
 */
package com.taltelin.mobile.home.dagger;

import com.taltelin.mobile.home.fragments.RewardsTeaserFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for RewardsTeaserFragment under its class key.
 */
@dagger.Module(
    subcomponents = HomeScreenModule_ContributeRewardsTeaserFragment.RewardsTeaserFragmentSubcomponent.class
)
public abstract class HomeScreenModule_ContributeRewardsTeaserFragment {
  private HomeScreenModule_ContributeRewardsTeaserFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RewardsTeaserFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RewardsTeaserFragmentSubcomponent.Factory builder);

  /**
   * Without modules of its own, it sees only the parent's bindings.
   */
  @Subcomponent
  public interface RewardsTeaserFragmentSubcomponent extends AndroidInjector<RewardsTeaserFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RewardsTeaserFragment> {}
  }
}
