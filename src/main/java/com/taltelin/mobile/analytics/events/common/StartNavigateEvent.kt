/*
 * Sends one "navigation" / "start navigate" legacy event through the AnalyticsManager, which is
 * taken from the context only when post is called; the page goes under "pageName" in the event's
 * context data.
 */
package com.taltelin.mobile.analytics.events.common

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * The customer set off from [pageName] through [usageContext] (e.g. the tapped button's text) of
 * [componentName].
 */
class StartNavigateEvent(
    private val taltelinContext: TaltelinContext,
    private val usageContext: String,
    private val componentName: String,
    private val pageName: String
) {

    /**
     * Each call builds and sends a fresh event, so calling post twice reports two navigations; the
     * manager adds its current metadata before tracking.
     */
    fun post() {
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = EVENT_NAME,
                componentName = componentName,
                usageContext = usageContext,
                contextData = mapOf(KEY_PAGE_NAME to pageName)
            )
        )
    }

    private companion object {
        const val EVENT_CATEGORY = "navigation"
        const val EVENT_NAME = "start navigate"
        const val KEY_PAGE_NAME = "pageName"
    }
}
