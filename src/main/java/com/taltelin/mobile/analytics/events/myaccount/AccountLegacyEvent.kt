package com.taltelin.mobile.analytics.events.myaccount

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * An account event of category "account": its [eventName], where it happened ([componentName]),
 * the page's state ([pageState]) and what it was about ([usageContext]).
 */
abstract class AccountLegacyEvent(
    private val taltelinContext: TaltelinContext,
    private val eventName: String,
    private val componentName: String,
    private val pageState: String,
    private val usageContext: String
) {

    fun post() {
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = eventName,
                componentName = componentName,
                usageContext = usageContext,
                contextData = mapOf(KEY_STATE to pageState)
            )
        )
    }

    private companion object {
        const val EVENT_CATEGORY = "account"
        const val KEY_STATE = "state"
    }
}
