/*
 * Supplies RegistrationApi to Dagger by having the injected Retrofit instance generate an
 * implementation of that interface.
 */
package com.taltelin.mobile.registration.config

import com.taltelin.mobile.registration.service.RegistrationApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class RegistrationApiModule {
    @Provides
    fun provideRegistrationApi(retrofit: Retrofit): RegistrationApi {
        return retrofit.create(RegistrationApi::class.java)
    }
}
