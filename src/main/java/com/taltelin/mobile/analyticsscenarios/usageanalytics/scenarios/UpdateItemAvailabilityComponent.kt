/*
 * Maps where availability is updated to a fixed ComponentName for
 * UpdateItemAvailabilityScenario.componentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where item availability was updated. */
sealed class UpdateItemAvailabilityComponent(val value: ComponentName) {
    object ItemFallout : UpdateItemAvailabilityComponent(ComponentName.ItemFallout)
    /**
     * PickupCart and DeliveryCart reuse the ComponentNames that RemoveItComponent and
     * SelectProductModalityComponent also use.
     */
    object PickupCart : UpdateItemAvailabilityComponent(ComponentName.PickupCart)
    object DeliveryCart : UpdateItemAvailabilityComponent(ComponentName.DeliveryCart)
}
