package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.abacus.AbacusHelper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.AnalyticManager
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Provides the app's [AnalyticsManager].
 */
@Module
abstract class AnalyticsManagerModule {

    @Module
    companion object {

        /**
         * One analytics manager for the app; its events go to the analytic manager's subscribers.
         */
        @Provides
        @Singleton
        fun provideAnalyticsManager(
            kontext: TaltelinContext,
            applicationEnvironmentComponent: ApplicationEnvironmentComponent,
            configClient: ConfigurationClient,
            abacusHelper: AbacusHelper,
            metadataProvider: MetadataProvider
        ): AnalyticsManager = AnalyticsManager(
            kontext,
            applicationEnvironmentComponent,
            configClient,
            abacusHelper,
            metadataProvider,
            AnalyticManager(emptyList())
        )
    }
}
