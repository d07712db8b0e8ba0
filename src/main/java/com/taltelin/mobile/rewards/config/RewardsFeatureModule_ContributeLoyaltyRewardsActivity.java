package com.taltelin.mobile.rewards.config;

import com.taltelin.mobile.rewards.LoyaltyRewardsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each LoyaltyRewardsActivity of the rewards screen. Written by hand in
 * the style of the committed contributors: the rewards screen has no committed one.
 */
@Module(subcomponents = RewardsFeatureModule_ContributeLoyaltyRewardsActivity.LoyaltyRewardsActivitySubcomponent.class)
public abstract class RewardsFeatureModule_ContributeLoyaltyRewardsActivity {

    private RewardsFeatureModule_ContributeLoyaltyRewardsActivity() {}

    @Subcomponent(modules = RewardsViewModelModule.class)
    public interface LoyaltyRewardsActivitySubcomponent extends AndroidInjector<LoyaltyRewardsActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoyaltyRewardsActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(LoyaltyRewardsActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoyaltyRewardsActivitySubcomponent.Factory factory);
}
