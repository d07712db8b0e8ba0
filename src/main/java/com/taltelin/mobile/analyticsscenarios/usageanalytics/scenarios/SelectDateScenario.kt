/*
 * Reports a chosen reservation date with its list position, slot counts and same-day flag. The
 * nested FulfillmentMethod fixes the method string, so callers cannot pass free text.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a reservation date chosen. */
data class SelectDateScenario(
    val component: SelectDateComponent,
    val page: AnalyticsPageName,
    val itemIndex: Int,
    val fulfillmentMethod: FulfillmentMethod,
    val numberOfAvailableSlots: Int,
    val isSameDay: Boolean,
    val numberOfTimeSlotsOnDate: Int,
    val date: String
) : Scenario {
    /** The fulfillment the date is for. */
    sealed class FulfillmentMethod(val value: String) {
        /**
         * Only these two methods exist, so a new one means extending this sealed class.
         */
        object InStore : FulfillmentMethod("in store")
        object Pickup : FulfillmentMethod("pickup")
    }
}
