package com.taltelin.mobile.pharmacy.dagger

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.service.PharmacyStoreLocatorService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * The pharmacy user repository of the pharmacy screens, and the store pharmacies' service. Their service calls go through the app's
 * own HTTP client and base URL (PharmacyBindsModule builds the pharmacy service on them).
 */
@Module
class PharmacyModule {

    @Provides
    fun providePharmacyUserRepo(taltelinContext: TaltelinContext): PharmacyUserRepo =
        PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)

    @Provides
    fun providePharmacyStoreLocatorService(retrofit: Retrofit): PharmacyStoreLocatorService =
        retrofit.create(PharmacyStoreLocatorService::class.java)
}
