package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.fragments.AboutRewardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each AboutRewardsFragment of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeAboutRewardsFragment.AboutRewardsFragmentSubcomponent.class)
public abstract class RewardsFeatureModule_ContributeAboutRewardsFragment {

    private RewardsFeatureModule_ContributeAboutRewardsFragment() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface AboutRewardsFragmentSubcomponent extends AndroidInjector<AboutRewardsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AboutRewardsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(AboutRewardsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AboutRewardsFragmentSubcomponent.Factory factory);
}
