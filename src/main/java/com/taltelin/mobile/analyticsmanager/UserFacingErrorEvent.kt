package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * An error the customer was shown: on which page ([pageName], [usageContext]), from which service
 * call ([endpoint], [responseCode]) of which part of the app ([componentName]), with its
 * [errorCode] when the service gave one and the [errorMessage] shown.
 */
class UserFacingErrorEvent(
    private val taltelinContext: TaltelinContext,
    private val pageName: String,
    private val usageContext: String,
    private val endpoint: String,
    private val componentName: String,
    private val errorCode: String?,
    private val errorMessage: String?,
    private val responseCode: Int,
    private val userFacing: Boolean
) {

    fun post() {
        val contextData = mutableMapOf<String, Any>(
            "pageName" to pageName,
            "endpoint" to endpoint,
            "responseCode" to responseCode,
            "userFacing" to userFacing
        )
        errorCode?.let { contextData["errorCode"] = it }
        errorMessage?.let { contextData["errorMessage"] = it }
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = "error",
                eventName = "user facing error",
                componentName = componentName,
                usageContext = usageContext,
                contextData = contextData
            )
        )
    }
}
