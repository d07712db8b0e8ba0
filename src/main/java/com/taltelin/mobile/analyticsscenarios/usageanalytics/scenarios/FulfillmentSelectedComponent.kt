/*
 * Maps each place a fulfillment can be chosen to a fixed ComponentName;
 * FulfillmentSelectedScenario holds one as its component field.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a fulfillment was chosen. */
sealed class FulfillmentSelectedComponent(val value: ComponentName) {
    object ReservationsModal : FulfillmentSelectedComponent(ComponentName.ReservationsModal)
}
