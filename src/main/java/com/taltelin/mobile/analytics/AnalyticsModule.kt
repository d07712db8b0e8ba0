/*
 * Dagger module that includes AnalyticsManagerModule and supplies DefaultBannerMetadataProvider
 * wherever a MetadataProvider is injected.
 */
package com.taltelin.mobile.analytics

import com.taltelin.mobile.analyticsmanager.AnalyticsManagerModule
import com.taltelin.mobile.analyticsmanager.MetadataProvider

import dagger.Binds
import dagger.Module

@Module(includes = [AnalyticsManagerModule::class])
abstract class AnalyticsModule {

    @Binds
    abstract fun bindMetadataProvider(metadataProvider: DefaultBannerMetadataProvider): MetadataProvider
}
