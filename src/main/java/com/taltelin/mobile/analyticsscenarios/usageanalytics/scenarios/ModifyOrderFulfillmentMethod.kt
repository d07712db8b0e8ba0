/*
 * Fills ModifyOrderScenario.fulfillmentSourceAcid. The base class takes no value, so the subtype
 * itself names the method.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/** How a modified order is fulfilled, with its lead time. */
sealed class ModifyOrderFulfillmentMethod {
    /**
     * Only delivery adds a DeliveryService, and leadTime may be null in all three subtypes.
     */
    data class IsDelivery(val leadTime: String?, val deliveryService: AnalyticsObject.DeliveryService) : ModifyOrderFulfillmentMethod()
    data class IsPickup(val leadTime: String?) : ModifyOrderFulfillmentMethod()
    data class IsShip(val leadTime: String?) : ModifyOrderFulfillmentMethod()
}
