package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.context.TaltelinComponent
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * Loads the analytics components that ErrorMessenger and other callers take from the
 * TaltelinContext, and the handler that reports failed HTTP calls.
 */
@Module
abstract class AnalyticsComponentsModule {

    @Binds
    @IntoSet
    abstract fun analyticHolderComponent(holder: AnalyticHolder): TaltelinComponent

    /** Reports the app's failed HTTP calls to analytics (see ErrorReportingInterceptor). */
    @Binds
    @IntoSet
    abstract fun httpServiceErrorEventComponent(component: HttpServiceErrorEventComponent): TaltelinComponent
}
