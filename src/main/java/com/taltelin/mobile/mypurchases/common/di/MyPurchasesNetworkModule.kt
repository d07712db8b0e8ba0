/*
 * Provides MyPurchasesApi to Dagger from the shared Retrofit instance. It goes through
 * createMockOrDefault, which also receives the app context, the configuration, two mock-data asset
 * paths and a list of date and time JSON manipulators.
 */
package com.taltelin.mobile.mypurchases.common.di

import android.content.Context
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.createMockOrDefault
import com.taltelin.mobile.mockdata.jsonmanipulators.JsonManipulator
import com.taltelin.mobile.mockdata.jsonmanipulators.LocalDateManipulator
import com.taltelin.mobile.mockdata.jsonmanipulators.MilitaryTimeManipulator
import com.taltelin.mobile.mockdata.jsonmanipulators.ZonedDateTimeManipulator
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * A module used to provide network components for my purchases
 */
@Module
object MyPurchasesNetworkModule {

    /**
     * The provider is unscoped, so Dagger calls it again for every injection request instead of
     * sharing one instance.
     */
    @Provides
    fun provideMyPurchasesApi(
        retrofit: Retrofit,
        context: Context,
        config: ConfigurationComponent
    ): MyPurchasesApi {
        // The manipulator list is built on each call and passed in this order: military time,
        // local date, zoned date time.
        return retrofit.createMockOrDefault(
            MyPurchasesApi::class.java,
            context,
            config,
            "mock-data/data-repath/my-purchases.json",
            "mock-data/alternate-response-codes/my-purchases.json",
            listOf<JsonManipulator>(
                MilitaryTimeManipulator,
                LocalDateManipulator,
                ZonedDateTimeManipulator
            )
        )
    }
}
