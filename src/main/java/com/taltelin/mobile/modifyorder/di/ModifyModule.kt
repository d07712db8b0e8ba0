package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.modifyorder.network.ModifyAPI
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import retrofit2.Retrofit

/**
 * The order summary screen's fragment injector and the order-change service.
 */
@Module
abstract class ModifyModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeOrderSummaryFragment(): OrderSummaryFragment

    companion object {
        @Provides
        fun provideModifyAPI(retrofit: Retrofit): ModifyAPI = retrofit.create(ModifyAPI::class.java)
    }
}
