package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder
import com.taltelin.mobile.context.TaltelinComponent
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * Loads the analytics components that ErrorMessenger and other callers take from the
 * TaltelinContext.
 */
@Module
abstract class AnalyticsComponentsModule {

    @Binds
    @IntoSet
    abstract fun analyticHolderComponent(holder: AnalyticHolder): TaltelinComponent
}
