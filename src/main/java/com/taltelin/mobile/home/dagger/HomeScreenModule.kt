/*
 * Declares injectors for the two fragments that SignOutHomeScreenFragment adds as children. Each
 * method's return type names the fragment that gets an injector, and the methods themselves are
 * never called.
 */
package com.taltelin.mobile.home.dagger

import com.taltelin.mobile.home.fragments.RewardsTeaserFragment
import com.taltelin.mobile.home.fragments.ShopYourWayFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The widgets a home screen fragment hosts.
 */
@Module
abstract class HomeScreenModule {

    @ContributesAndroidInjector
    abstract fun contributeRewardsTeaserFragment(): RewardsTeaserFragment

    @ContributesAndroidInjector
    abstract fun contributeShopYourWayFragment(): ShopYourWayFragment
}
