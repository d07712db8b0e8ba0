package com.taltelin.mobile.mypurchases.common.di

import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Entry point of the my purchases screen: its activity, with the purchases fragments and view
 * models in the activity's subcomponent.
 */
@Module
interface MyPurchasesFeatureModule {
    @ContributesAndroidInjector(modules = [MyPurchasesFragmentModule::class])
    fun contributeMyPurchasesActivity(): MyPurchasesActivity
}
