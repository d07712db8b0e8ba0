package com.taltelin.mobile.communications.config

import com.taltelin.mobile.communications.service.CommunicationsApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the communications service's API to the screens that include this module.
 */
@Module
class CommunicationsProviderModule {

    @Provides
    fun provideCommunicationsApi(retrofit: Retrofit): CommunicationsApi =
        retrofit.create(CommunicationsApi::class.java)
}
