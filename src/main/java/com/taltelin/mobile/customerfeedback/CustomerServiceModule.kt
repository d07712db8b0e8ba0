package com.taltelin.mobile.customerfeedback

import com.taltelin.mobile.customerfeedback.service.ws.CustomerServiceFeedbackApi

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

/**
 * Module providing the customer service feedback api.
 */
@Module
class CustomerServiceModule {

    /**
     * Provides the [CustomerServiceFeedbackApi].
     *
     * @param retrofit
     * The [Retrofit] to use to create the api.
     *
     * @return The [CustomerServiceFeedbackApi].
     */
    @Provides
    fun provideFeedbackApi(retrofit: Retrofit): CustomerServiceFeedbackApi =
        retrofit.create(CustomerServiceFeedbackApi::class.java)
}
