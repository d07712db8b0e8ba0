/*
 * Builds the reservation service from the app's Retrofit, which turns the interface's annotated
 * methods into HTTP calls.
 */
package com.taltelin.mobile.instorereservation.di

import com.taltelin.mobile.instorereservation.service.InStoreReservationApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Provides the in-store reservation service.
 */
@Module
class InStoreReservationApiModule {
    @Provides
    fun provideInStoreReservationApi(retrofit: Retrofit): InStoreReservationApi =
        retrofit.create(InStoreReservationApi::class.java)
}
