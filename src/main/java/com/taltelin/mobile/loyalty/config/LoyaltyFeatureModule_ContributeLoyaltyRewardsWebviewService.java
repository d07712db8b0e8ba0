package com.taltelin.mobile.loyalty.config;

import com.taltelin.mobile.loyalty.service.LoyaltyRewardsWebviewService;
import com.taltelin.mobile.rewards.config.RewardsModule;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent that injects each LoyaltyRewardsWebviewService. Written by hand in the
 * style of the committed contributors: the service has no committed one. It fetches its pages
 * through the rewards API.
 */
@Module(subcomponents = LoyaltyFeatureModule_ContributeLoyaltyRewardsWebviewService.LoyaltyRewardsWebviewServiceSubcomponent.class)
public abstract class LoyaltyFeatureModule_ContributeLoyaltyRewardsWebviewService {

    private LoyaltyFeatureModule_ContributeLoyaltyRewardsWebviewService() {}

    @Subcomponent(modules = {RewardsModule.class})
    public interface LoyaltyRewardsWebviewServiceSubcomponent extends AndroidInjector<LoyaltyRewardsWebviewService> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LoyaltyRewardsWebviewService> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(LoyaltyRewardsWebviewService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LoyaltyRewardsWebviewServiceSubcomponent.Factory factory);
}
