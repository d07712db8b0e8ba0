/*
 * Maps each place items can be removed to a fixed ComponentName for
 * RemoveItScenario.componentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where items were removed. */
sealed class RemoveItComponent(val value: ComponentName) {
    /**
     * Each object is a singleton, so scenarios holding the same place compare equal.
     */
    object PickupCart : RemoveItComponent(ComponentName.PickupCart)
    object DeliveryCart : RemoveItComponent(ComponentName.DeliveryCart)
    object ShipCart : RemoveItComponent(ComponentName.ShipCart)
    object Leftovers : RemoveItComponent(ComponentName.Leftovers)
}
