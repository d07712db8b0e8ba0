package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.fragments.WelcomeRewardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each WelcomeRewardsFragment of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeWelcomeRewardsFragment.WelcomeRewardsFragmentSubcomponent.class)
public abstract class RewardsFeatureModule_ContributeWelcomeRewardsFragment {

    private RewardsFeatureModule_ContributeWelcomeRewardsFragment() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface WelcomeRewardsFragmentSubcomponent extends AndroidInjector<WelcomeRewardsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WelcomeRewardsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(WelcomeRewardsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(WelcomeRewardsFragmentSubcomponent.Factory factory);
}
