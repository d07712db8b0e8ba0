package com.taltelin.mobile.analytics.events.myaccount

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * Reports that the customer opened a page where they choose how the app contacts them.
 *
 * @param componentName where the page was opened from, e.g. "my account"
 * @param pageState the page's state, e.g. "app:account"
 * @param communicationType the kind of communication, e.g. "push notification preferences"
 */
class CommunicationsUpdateEvent(
    private val taltelinContext: TaltelinContext,
    private val componentName: String,
    private val pageState: String,
    private val communicationType: String
) {

    fun post() {
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = EVENT_NAME,
                componentName = componentName,
                usageContext = communicationType,
                contextData = mapOf(KEY_STATE to pageState)
            )
        )
    }

    private companion object {
        const val EVENT_CATEGORY = "account"
        const val EVENT_NAME = "communications update"
        const val KEY_STATE = "state"
    }
}
