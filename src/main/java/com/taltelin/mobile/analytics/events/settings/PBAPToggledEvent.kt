package com.taltelin.mobile.analytics.events.settings

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * Reports that the customer saved their choice of ads based on what they buy (PBAP: purchase
 * based advertising preference).
 *
 * @param optedIn whether the customer now takes those ads
 */
class PBAPToggledEvent(
    private val taltelinContext: TaltelinContext,
    private val optedIn: Boolean
) {

    fun post() {
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = EVENT_NAME,
                componentName = COMPONENT_NAME,
                usageContext = if (optedIn) OPTED_IN else OPTED_OUT,
                contextData = mapOf(KEY_STATE to PAGE_STATE)
            )
        )
    }

    private companion object {
        const val EVENT_CATEGORY = "settings"
        const val EVENT_NAME = "advertising preference toggled"
        const val COMPONENT_NAME = "my account"
        const val OPTED_IN = "opted in"
        const val OPTED_OUT = "opted out"
        const val KEY_STATE = "state"
        const val PAGE_STATE = "app:settings:advertising-preferences"
    }
}
