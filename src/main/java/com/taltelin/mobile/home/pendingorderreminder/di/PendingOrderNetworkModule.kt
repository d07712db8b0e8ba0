/*
 * Supplies, through Dagger, the pending order reminder API and a plain Gson instance to any graph
 * that includes this module. The API is built from the shared Retrofit through
 * createMockOrDefault, which is given the app context, the configuration component, two mock-data
 * asset paths and a list of JSON manipulators.
 */
package com.taltelin.mobile.home.pendingorderreminder.di

import android.content.Context
import com.google.gson.Gson
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.home.pendingorderreminder.service.PendingOrderReminderApi
import com.taltelin.mobile.mockdata.createMockOrDefault
import com.taltelin.mobile.mockdata.jsonmanipulators.LocalDateManipulator
import com.taltelin.mobile.mockdata.jsonmanipulators.MilitaryTimeManipulator
import com.taltelin.mobile.mockdata.jsonmanipulators.ZonedDateTimeManipulator
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Module for providing the API interface for fetching pending order information.
 */
@Module
object PendingOrderNetworkModule {

    @Provides
    @JvmStatic
    fun providePendingOrderReminderApi(
        retrofit: Retrofit,
        context: Context,
        config: ConfigurationComponent
    ): PendingOrderReminderApi {
        // Both asset paths sit under mock-data, one for repathing and one for alternate response
        // codes, and both name the same pending-order-reminder.json file.
        return retrofit.createMockOrDefault(
            apiClass = PendingOrderReminderApi::class.java,
            context = context,
            config = config,
            repathFilePath = "mock-data/data-repath/pending-order-reminder.json",
            alternateResponseCodesFilePath =
            "mock-data/alternate-response-codes/pending-order-reminder.json",
            jsonManipulators = listOf(MilitaryTimeManipulator, LocalDateManipulator, ZonedDateTimeManipulator)
        )
    }

    /**
     * The Gson the repository caches the pending order with.
     */
    @Provides
    @JvmStatic
    fun provideGson(): Gson = Gson()
}
