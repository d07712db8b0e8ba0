package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a reservation time chosen. */
data class SelectTimeslotScenario(
    val component: ComponentName,
    val page: AnalyticsPageName,
    val fulfillmentMethod: FulfillmentMethod,
    val timeSelected: String,
    val isSameDay: Boolean
) : Scenario {
    /** The fulfillment the time is for; pickup tells whether the date is a loyal customer date. */
    sealed class FulfillmentMethod {
        object IsInStore : FulfillmentMethod()
        data class IsPickup(val isLoyalDate: Boolean) : FulfillmentMethod()
    }
}
