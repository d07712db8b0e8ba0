package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The order summary screen's fragment injector.
 */
@Module
abstract class ModifyModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeOrderSummaryFragment(): OrderSummaryFragment
}
