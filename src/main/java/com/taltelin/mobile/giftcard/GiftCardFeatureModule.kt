/*
 * Gives GiftCardBalanceActivity its own Dagger injector, whose subcomponent adds the bindings of
 * GiftCardModule.
 */
package com.taltelin.mobile.giftcard

import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class GiftCardFeatureModule {
    @ContributesAndroidInjector(modules = [GiftCardModule::class])
    abstract fun contributeGiftCardBalanceActivity(): GiftCardBalanceActivity
}
