package com.taltelin.mobile.commons.service

import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the Empathy search web service that [SearchClient] asks for suggestions.
 */
@Module
class EmpathySearchApiModule {
    @Provides
    fun provideEmpathySearchApi(retrofit: Retrofit): EmpathySearchApi =
        retrofit.create(EmpathySearchApi::class.java)
}
