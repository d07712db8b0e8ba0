/*
 * Provides ReturnsApiV2 by passing the named Moshi Retrofit, the context, the configuration and
 * Moshi to ReturnsMockResponseInterceptor.getEndpoint.
 */
package com.taltelin.mobile.returns.di

import android.content.Context
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.returns.network.ReturnsApiV2
import com.taltelin.mobile.returns.network.ReturnsMockResponseInterceptor
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

/**
 * Provides configuration differences
 */
@Module
object ReturnsNetworkModule {
    /**
     * Unscoped, so every injection point calls getEndpoint again instead of sharing one instance.
     */
    @Provides
    fun providesReturnsApi(
        @Named("MOSHI_RETROFIT") retrofit: Retrofit,
        context: Context,
        config: ConfigurationComponent,
        moshi: Moshi
    ): ReturnsApiV2 {
        return ReturnsMockResponseInterceptor.getEndpoint(retrofit, context, config, moshi)
    }
}
