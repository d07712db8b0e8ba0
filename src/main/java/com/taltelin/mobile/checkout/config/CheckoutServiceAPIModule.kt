/*
 * Builds CheckoutService from the graph's Retrofit. The binding is unscoped, so each injection
 * gets a new proxy.
 */
package com.taltelin.mobile.checkout.config

import com.taltelin.mobile.checkout.CheckoutService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The checkout service.
 */
@Module
object CheckoutServiceAPIModule {

    @Provides
    fun provideCheckoutService(retrofit: Retrofit): CheckoutService =
        retrofit.create(CheckoutService::class.java)
}
