package com.taltelin.mobile.mypurchases.common.di

import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.recentitems.di.RecentItemsFeatureModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Entry point of the my purchases screen: its activity, with the purchases fragments and view
 * models, and the recent items tab, in the activity's subcomponent.
 */
@Module
interface MyPurchasesFeatureModule {
    @ContributesAndroidInjector(modules = [MyPurchasesFragmentModule::class, RecentItemsFeatureModule::class])
    fun contributeMyPurchasesActivity(): MyPurchasesActivity
}
