package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.abacus.AbacusHelper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.AnalyticManager
import com.taltelin.mobile.usageanalytics.android.TaltelinMobileAnalyticPublisher
import com.taltelin.mobile.usageanalytics.android.TaltelinMobileAnalyticScheduler
import com.taltelin.mobile.usageanalytics.android.api.TaltelinMobileAnalyticAPI
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueueBuilder
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit

/**
 * Provides the app's [AnalyticsManager].
 */
@Module
abstract class AnalyticsManagerModule {

    @Module
    companion object {

        /**
         * One analytics manager for the app; its events are queued in the app's files and sent in
         * batches to the usage-analytics API of the current environment.
         */
        @Provides
        @Singleton
        fun provideAnalyticsManager(
            kontext: TaltelinContext,
            applicationEnvironmentComponent: ApplicationEnvironmentComponent,
            configClient: ConfigurationClient,
            abacusHelper: AbacusHelper,
            metadataProvider: MetadataProvider
        ): AnalyticsManager {
            val queue = TaltelinMobileAnalyticQueueBuilder().buildFileQueue(kontext.applicationContext)
            val client = OkHttpClient()
            // The manager is made at start; each batch goes to the base URL set at the time, as
            // every Retrofit the app builds reads it.
            val api = object : TaltelinMobileAnalyticAPI {
                override fun sendActions(body: RequestBody) = Retrofit.Builder()
                    .baseUrl(applicationEnvironmentComponent.currentApplicationEnvironment.baseUrl)
                    .client(client)
                    .build()
                    .create(TaltelinMobileAnalyticAPI::class.java)
                    .sendActions(body)
            }
            val publisher = TaltelinMobileAnalyticPublisher(
                queue,
                TaltelinMobileAnalyticScheduler(api, queue, true),
                true,
                TaltelinMobileAnalyticPublisher.DEFAULT_BATCH_LIMIT
            )
            return AnalyticsManager(
                kontext,
                applicationEnvironmentComponent,
                configClient,
                abacusHelper,
                metadataProvider,
                AnalyticManager(listOf(publisher)).apply { initialize() }
            )
        }
    }
}
