/*
 * Registers a dagger-android injector for the rewards activity and each rewards page: every
 * ContributesAndroidInjector method yields a subcomponent whose factory is bound into the injector
 * map under the screen's class. Each subcomponent installs RewardsViewModelModule, and through it
 * RewardsModule, so every screen can receive the ViewModelProvider.Factory, the rewards service
 * and the preferences. A new rewards screen that injects fields needs its own method here, or no
 * injector is found for its class when it is injected.
 */
package com.taltelin.mobile.rewards.config

import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.rewards.fragments.AboutRewardsFragment
import com.taltelin.mobile.rewards.fragments.DetailRewardsFragment
import com.taltelin.mobile.rewards.fragments.MainRewardsFragment
import com.taltelin.mobile.rewards.fragments.MonthRewardsDetailFragment
import com.taltelin.mobile.rewards.fragments.TransactionDetailsFragment
import com.taltelin.mobile.rewards.fragments.WelcomeRewardsFragment
import com.taltelin.mobile.rewards.ui.ViewAllTransactionsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The injectors of the rewards screen and its pages. Each is its own subcomponent, so each lists
 * the rewards view model module; the pages share the screen's view model through the activity.
 */
@Module
abstract class RewardsFeatureModule {

    /**
     * The pages obtain the view model through the activity's ViewModelProvider, so they share the
     * activity's instance even though each is injected by its own subcomponent.
     */
    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeLoyaltyRewardsActivity(): LoyaltyRewardsActivity

    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeWelcomeRewardsFragment(): WelcomeRewardsFragment

    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeMainRewardsFragment(): MainRewardsFragment

    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeAboutRewardsFragment(): AboutRewardsFragment

    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeDetailRewardsFragment(): DetailRewardsFragment

    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeMonthRewardsDetailFragment(): MonthRewardsDetailFragment

    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeTransactionDetailsFragment(): TransactionDetailsFragment

    @ContributesAndroidInjector(modules = [RewardsViewModelModule::class])
    abstract fun contributeViewAllTransactionsFragment(): ViewAllTransactionsFragment
}
