package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.service.CartIntentServiceHelper
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

/**
 * The order-change screens: the cart sync helper works on the basket of the order being modified,
 * and the order summary's fragment injector.
 */
@Module
abstract class ModifyModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeOrderSummaryFragment(): OrderSummaryFragment

    companion object {
        @Provides
        fun providesCartIntentServiceHelper(kontext: TaltelinContext): CartIntentServiceHelper =
            CartIntentServiceHelper(kontext, BasketType.MODIFIABLE)
    }
}
