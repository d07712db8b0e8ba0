/*
 * Builds the WalletService API from the graph's Retrofit instance.
 */
package com.taltelin.mobile.checkout.di

import com.taltelin.mobile.checkout.payment.WalletService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the [WalletService] API
 */
@Module
internal abstract class WalletServiceModule {
    companion object {
        /**
         * Unscoped, so each injection calls retrofit.create again.
         */
        @Provides
        fun provideWalletApi(
            retrofit: Retrofit
        ): WalletService = retrofit.create(WalletService::class.java)
    }
}
