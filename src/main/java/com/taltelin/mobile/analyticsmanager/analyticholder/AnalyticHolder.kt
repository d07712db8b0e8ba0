/*
 * Keeps one customer-facing service error record per error area for the process lifetime, so one
 * part of the app can store an error and another can read it later. Writers call
 * addServiceErrorToQueue and readers call getServiceErrorEventForFeature, which returns null when
 * nothing was stored for that area. No entry is ever removed, so a read can return an old record.
 */
package com.taltelin.mobile.analyticsmanager.analyticholder

import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.CustomerFacingServiceErrorDataHolder
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.core.application.ApplicationComponent

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton to manage a single component that needs to expose and hold on to generic analytics data.
 * Note the deprecation: holding on to this process-scoped data is prone to bugs.
 */
@Singleton
@Deprecated(
    message = "Please expose an LCE with network calls and/or capture \"rich\" error data in exceptions to retrieve this information instead of relying on this approach, as it is prone to bugs and unpredictability."
)
class AnalyticHolder @Inject constructor() : ApplicationComponent {

    private val errorMap: LinkedHashMap<ErrorEventConstants, CustomerFacingServiceErrorDataHolder> = linkedMapOf()

    /**
     * An empty list means this component declares no other components as dependencies.
     */
    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> = ArrayList()

    override fun onCreate(taltelinContext: TaltelinContext) {
    }

    override fun onLoad(taltelinContext: TaltelinContext) {
    }

    fun addServiceErrorToQueue(
        errorArea: ErrorEventConstants,
        errorEventBuilder: CustomerFacingServiceErrorDataHolder
    ) {
        // This overwrites, so a second error for the same area replaces the first.
        errorMap[errorArea] = errorEventBuilder
    }

    fun getServiceErrorEventForFeature(
        errorArea: ErrorEventConstants
    ): CustomerFacingServiceErrorDataHolder? {
        return errorMap[errorArea]
    }
}
