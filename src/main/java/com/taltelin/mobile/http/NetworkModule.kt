package com.taltelin.mobile.http

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Provides the HTTP client and the Retrofit instances that web service interfaces are made from.
 * Both Retrofits talk to the current environment's base URL, add the MSL headers of the active
 * modality, and let services return [Call] or LiveData of [Response].
 */
@Module
class NetworkModule {

    @Provides
    @JvmName("provideMoshi\$http_adapter_release")
    internal fun provideMoshi(): Moshi = Moshi.Builder().build()

    /**
     * The Retrofit for services whose JSON is read with Moshi.
     */
    @Provides
    @Named("MOSHI_RETROFIT")
    @JvmName("provideMoshiRetrofit\$http_adapter_release")
    internal fun provideMoshiRetrofit(
        moshi: Moshi,
        baseUrl: HttpUrl,
        okHttpClient: OkHttpClient,
        errorHandlingCallAdapterFactory: ErrorHandlingCallAdapter.Factory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
        modalityMSLHeaderInterceptor: ModalityMSLHeaderInterceptor
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient.newBuilder().addInterceptor(modalityMSLHeaderInterceptor).build())
        .addCallAdapterFactory(errorHandlingCallAdapterFactory)
        .addCallAdapterFactory(liveDataCallAdapterFactory)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .callbackExecutor(ErrorHandlingCallAdapter.MainThreadExecutor)
        .build()

    /**
     * The Retrofit for services whose JSON is read with Gson.
     */
    @Provides
    fun provideRetrofit(
        baseUrl: HttpUrl,
        okHttpClient: OkHttpClient,
        errorHandlingCallAdapterFactory: ErrorHandlingCallAdapter.Factory,
        liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
        modalityMSLHeaderInterceptor: ModalityMSLHeaderInterceptor
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient.newBuilder().addInterceptor(modalityMSLHeaderInterceptor).build())
        .addCallAdapterFactory(errorHandlingCallAdapterFactory)
        .addCallAdapterFactory(liveDataCallAdapterFactory)
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .callbackExecutor(ErrorHandlingCallAdapter.MainThreadExecutor)
        .build()

    /**
     * The current environment's base URL, read again for every Retrofit built.
     */
    @Provides
    fun provideBaseUrl(applicationEnvironmentComponent: ApplicationEnvironmentComponent): HttpUrl =
        applicationEnvironmentComponent.currentApplicationEnvironment.baseUrl.toHttpUrl()

    /**
     * One client, so that all Retrofits share its connections and threads. Every request carries
     * the common headers, the signed-in customer's token and, while its feature is on, the A/B
     * test header; failed calls are reported to the loaded HTTP error handlers.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        errorReportingInterceptor: ErrorReportingInterceptor,
        commonHeaderInterceptor: CommonHeaderInterceptor,
        abacusHeaderInterceptor: AbacusHeaderInterceptor,
        tokenHeaderInterceptor: TokenHeaderInterceptor
    ): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(commonHeaderInterceptor)
            .addInterceptor(tokenHeaderInterceptor)
            .addInterceptor(abacusHeaderInterceptor)
            .addInterceptor(errorReportingInterceptor)
            .build()
}
