/*
 * Lets dagger.android inject BannerLoyaltyCardActivity through a subcomponent built for each
 * activity.
 */
package com.taltelin.mobile.loyalty.ui

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class LoyaltyCardFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeBannerLoyaltyCardActivity(): BannerLoyaltyCardActivity
}
