package com.taltelin.mobile.checkout

import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The fulfillment options service (which modalities a store and an address offer).
 */
@Module
class CheckoutServiceModule {

    @Provides
    fun provideMobileFulfillmentApi(retrofit: Retrofit): MobileFulfillmentApi =
        retrofit.create(MobileFulfillmentApi::class.java)
}
