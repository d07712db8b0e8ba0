/*
 * Builds the analytics event for a shown address correction alert and hands it to the
 * AnalyticsManager taken from the app context.
 */
package com.taltelin.mobile.addressbook.model

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * The address check offered a corrected [componentName] in a dialog titled [title] on [pageName].
 */
class AddressCorrectionDialogEvent(
    private val componentName: String,
    private val title: String,
    private val pageName: String
) {

    /**
     * The title goes out as usageContext and the page name under the pageName context key.
     * Category and name are the same for every alert.
     */
    fun sendServerAnalytics(taltelinContext: TaltelinContext) {
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = EVENT_NAME,
                componentName = componentName,
                usageContext = title,
                contextData = mapOf(KEY_PAGE_NAME to pageName)
            )
        )
    }

    private companion object {
        const val EVENT_CATEGORY = "alert"
        const val EVENT_NAME = "display alert"
        const val KEY_PAGE_NAME = "pageName"
    }
}
