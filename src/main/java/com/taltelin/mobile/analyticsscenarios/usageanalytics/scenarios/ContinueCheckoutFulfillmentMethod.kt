/*
 * value is the lowercase text reported for the method, one fixed string per object, such as
 * "pickup" for Pickup.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** The fulfillment method checkout continued with. */
sealed class ContinueCheckoutFulfillmentMethod(val value: String) {
    object Pickup : ContinueCheckoutFulfillmentMethod("pickup")
    object Delivery : ContinueCheckoutFulfillmentMethod("delivery")
    object Ship : ContinueCheckoutFulfillmentMethod("ship")
}
