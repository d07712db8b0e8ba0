/*
 * All three cases share the date, the two slot counts and the same-day flag. The method itself is
 * told by the subclass, and each subclass adds at most one extra fact.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/** The fulfillment method chosen for a reservation, with the chosen slot's facts. */
sealed class FulfillmentMethodSelected {
    /**
     * IsInStore carries only the four shared facts.
     */
    data class IsInStore(
        val date: String,
        val numberOfTimeSlotsOnDate: Int,
        val numberOfAvailableSlots: Int,
        val isSameDay: Boolean
    ) : FulfillmentMethodSelected()

    /**
     * IsPickup adds loyalCustomerValue to the shared facts.
     */
    data class IsPickup(
        val date: String,
        val numberOfTimeSlotsOnDate: Int,
        val numberOfAvailableSlots: Int,
        val isSameDay: Boolean,
        val loyalCustomerValue: Int
    ) : FulfillmentMethodSelected()

    /**
     * IsDelivery adds which delivery service was chosen.
     */
    data class IsDelivery(
        val date: String,
        val numberOfTimeSlotsOnDate: Int,
        val numberOfAvailableSlots: Int,
        val isSameDay: Boolean,
        val deliveryService: AnalyticsObject.DeliveryService
    ) : FulfillmentMethodSelected()
}
