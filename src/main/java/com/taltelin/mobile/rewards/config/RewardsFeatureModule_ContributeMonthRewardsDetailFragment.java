package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.fragments.MonthRewardsDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each MonthRewardsDetailFragment of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeMonthRewardsDetailFragment.MonthRewardsDetailFragmentSubcomponent.class)
public abstract class RewardsFeatureModule_ContributeMonthRewardsDetailFragment {

    private RewardsFeatureModule_ContributeMonthRewardsDetailFragment() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface MonthRewardsDetailFragmentSubcomponent extends AndroidInjector<MonthRewardsDetailFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MonthRewardsDetailFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(MonthRewardsDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MonthRewardsDetailFragmentSubcomponent.Factory factory);
}
