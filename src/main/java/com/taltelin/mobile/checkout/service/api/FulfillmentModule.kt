/*
 * Builds the three Retrofit API interfaces for checkout fulfillment and shipping from one injected
 * Retrofit instance, so all of them share its base URL and client setup.
 */
package com.taltelin.mobile.checkout.service.api

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class FulfillmentModule {

    @Provides
    fun provideFulfillmentService(retrofit: Retrofit): FulfillmentService =
        retrofit.create(FulfillmentService::class.java)

    @Provides
    fun provideMobileFulfillmentApi(retrofit: Retrofit): MobileFulfillmentApi =
        retrofit.create(MobileFulfillmentApi::class.java)

    @Provides
    fun provideShippingService(retrofit: Retrofit): ShippingService =
        retrofit.create(ShippingService::class.java)
}
