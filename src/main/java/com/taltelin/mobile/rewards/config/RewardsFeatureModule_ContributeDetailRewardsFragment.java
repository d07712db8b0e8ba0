package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.fragments.DetailRewardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each DetailRewardsFragment of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeDetailRewardsFragment.DetailRewardsFragmentSubcomponent.class)
public abstract class RewardsFeatureModule_ContributeDetailRewardsFragment {

    private RewardsFeatureModule_ContributeDetailRewardsFragment() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface DetailRewardsFragmentSubcomponent extends AndroidInjector<DetailRewardsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DetailRewardsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(DetailRewardsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DetailRewardsFragmentSubcomponent.Factory factory);
}
