package com.taltelin.mobile.espot

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the e-spot service of the app's Retrofit.
 */
@Module
class ESpotModule {
    @Provides
    fun provideEspotApi(retrofit: Retrofit): ESpotApi = retrofit.create(ESpotApi::class.java)
}
