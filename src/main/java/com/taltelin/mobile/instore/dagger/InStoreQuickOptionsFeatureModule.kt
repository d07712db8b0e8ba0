package com.taltelin.mobile.instore.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.home.shopinstoremode.ShopInStoreModeViewModel
import com.taltelin.mobile.instore.model.InStoreQuickOptionsViewModel
import com.taltelin.mobile.instore.ui.controller.InStoreQuickOptionsActivity
import com.taltelin.mobile.instore.ui.view.InStoreQuickOptionsFragment
import com.taltelin.mobile.rewards.config.RewardsModule
import com.taltelin.mobile.rewards.ui.LoyaltyRewardsViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

/**
 * The injectors of the in-store quick options: the screen that holds the drawer and the drawer.
 */
@Module
abstract class InStoreQuickOptionsFeatureModule {

    @ContributesAndroidInjector(modules = [InStoreQuickOptionsModule::class])
    abstract fun contributeInStoreQuickOptionsActivity(): InStoreQuickOptionsActivity

    @ContributesAndroidInjector(modules = [InStoreQuickOptionsModule::class])
    abstract fun contributeInStoreQuickOptionsFragment(): InStoreQuickOptionsFragment
}

/**
 * The view models of the in-store quick options: the drawer's, the rewards figures it shows and
 * leaving the in-store mode.
 */
@Module(includes = [RewardsModule::class])
abstract class InStoreQuickOptionsModule {

    @Binds
    @IntoMap
    @ViewModelKey(InStoreQuickOptionsViewModel::class)
    abstract fun bindInStoreQuickOptionsViewModel(viewModel: InStoreQuickOptionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LoyaltyRewardsViewModel::class)
    abstract fun bindLoyaltyRewardsViewModel(viewModel: LoyaltyRewardsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ShopInStoreModeViewModel::class)
    abstract fun bindShopInStoreModeViewModel(viewModel: ShopInStoreModeViewModel): ViewModel
}
