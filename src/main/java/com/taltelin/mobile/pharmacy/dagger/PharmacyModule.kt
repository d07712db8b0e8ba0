package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi
import com.taltelin.mobile.pharmacy.service.ws.PharmacyHeaderInterceptor
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The pharmacy user repository of the pharmacy screens and services, the pharmacy service and the
 * store pharmacies' service. Their calls go through the app's own HTTP client and base URL (the
 * environment's, which the pharmacy's own stack would read too); the pharmacy service adds the
 * pharmacy session, which its own stack sent in place of the app's common headers.
 */
@Module
class PharmacyModule {

    @Provides
    fun providePharmacyUserRepo(taltelinContext: TaltelinContext): PharmacyUserRepo =
        PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)

    /**
     * The pharmacy service on the app's Retrofit, with the pharmacy session sent by
     * PharmacyHeaderInterceptor (here, as the sign-in service's component has only this module).
     */
    @Provides
    fun providePharmacyApi(retrofit: Retrofit, pharmacyHeaderInterceptor: PharmacyHeaderInterceptor): PharmacyApi {
        val client = (retrofit.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor(pharmacyHeaderInterceptor)
            .build()
        return retrofit.newBuilder().client(client).build().create(PharmacyApi::class.java)
    }

    @Provides
    fun providePharmacyStoreLocatorService(retrofit: Retrofit): PharmacyStoreLocatorService =
        retrofit.create(PharmacyStoreLocatorService::class.java)
}
