package com.taltelin.mobile.analytics.events.myaccount

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * Reports that the customer changed part of their account.
 *
 * @param componentName where the change was made, e.g. "account summary"
 * @param pageState the page it was made on, e.g. "app:account:change-password"
 * @param updateType what was changed, e.g. "account information"
 */
class AccountUpdateEvent(
    private val taltelinContext: TaltelinContext,
    private val componentName: String,
    private val pageState: String,
    private val updateType: String
) {

    fun post() {
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = EVENT_NAME,
                componentName = componentName,
                usageContext = updateType,
                contextData = mapOf(KEY_STATE to pageState)
            )
        )
    }

    private companion object {
        const val EVENT_CATEGORY = "account"
        const val EVENT_NAME = "account update"
        const val KEY_STATE = "state"
    }
}
