/*
 * Dagger module that supplies the loyalty API client, which the injected Retrofit instance builds
 * from the LoyaltyApi interface.
 */
package com.taltelin.mobile.loyalty.config

import com.taltelin.mobile.loyalty.service.LoyaltyApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides all [Loyalty API][LoyaltyApi] related dependencies.
 */
@Module
class LoyaltyApiModule {

    /**
     * This method has no scope annotation, so Dagger calls retrofit.create on every injection of
     * LoyaltyApi.
     */
    @Provides
    fun provideLoyaltyApi(retrofit: Retrofit):
            LoyaltyApi = retrofit.create(LoyaltyApi::class.java)
}
