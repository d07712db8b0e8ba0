/*
 * Binds LoyaltyRewardsViewModel into the ViewModel map under its class key, the map an injected
 * ViewModelProvider.Factory can draw on, and includes RewardsModule so the rewards service and
 * preferences can be injected wherever this module is installed.
 */
package com.taltelin.mobile.rewards.config

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * View model module of the rewards screen.
 */
@Module(includes = [RewardsModule::class])
abstract class RewardsViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(LoyaltyRewardsViewModel::class)
    abstract fun bindsLoyaltyRewardsViewModel(viewModel: LoyaltyRewardsViewModel): ViewModel
}
