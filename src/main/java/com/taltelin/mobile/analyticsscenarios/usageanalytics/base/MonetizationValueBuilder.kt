package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * The reported facts about a paid placement (espot) that was shown or used.
 */
sealed class MonetizationValueBuilder {

    /**
     * A placement that was clicked.
     */
    data class EspotMonetization(
        val ids: String,
        val placementName: String,
        val impressionId: String?
    ) : MonetizationValueBuilder()

    /**
     * A placement that came into view ([AnalyticsObject.ViewStatus.Start]) or left it
     * ([AnalyticsObject.ViewStatus.End]).
     */
    data class MAGIMonetization(
        val ids: String,
        val placementName: String,
        val impressionId: String?,
        val viewStatus: AnalyticsObject.ViewStatus
    ) : MonetizationValueBuilder()
}
