package com.taltelin.mobile.bootstrap

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the bootstrap service from the app's Retrofit.
 */
@Module
class BootstrapModule {

    @Provides
    fun provideBootstrapService(retrofit: Retrofit): BootstrapService =
        retrofit.create(BootstrapService::class.java)
}
