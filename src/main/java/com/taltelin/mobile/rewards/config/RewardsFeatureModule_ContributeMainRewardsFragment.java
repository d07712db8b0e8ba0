package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.fragments.MainRewardsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each MainRewardsFragment of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeMainRewardsFragment.MainRewardsFragmentSubcomponent.class)
public abstract class RewardsFeatureModule_ContributeMainRewardsFragment {

    private RewardsFeatureModule_ContributeMainRewardsFragment() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface MainRewardsFragmentSubcomponent extends AndroidInjector<MainRewardsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<MainRewardsFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(MainRewardsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainRewardsFragmentSubcomponent.Factory factory);
}
