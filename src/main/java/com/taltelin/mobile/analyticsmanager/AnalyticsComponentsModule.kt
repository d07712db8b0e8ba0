package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.context.TaltelinComponent
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * Makes analytics reachable: the app's [AnalyticsManager] with its metadata, and the analytics
 * components that ErrorMessenger and other callers take from the TaltelinContext.
 */
@Module(includes = [AnalyticsManagerModule::class])
abstract class AnalyticsComponentsModule {

    @Binds
    abstract fun bindMetadataProvider(provider: AppMetadataProvider): MetadataProvider

    @Binds
    @IntoSet
    abstract fun analyticsManagerComponent(manager: AnalyticsManager): TaltelinComponent

    @Binds
    @IntoSet
    abstract fun analyticHolderComponent(holder: AnalyticHolder): TaltelinComponent
}
