/*
 * Maps the three places a product's modality can change to fixed ComponentNames for
 * SelectProductModalityScenario.componentName.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a product's modality was changed. */
sealed class SelectProductModalityComponent(val value: ComponentName) {
    /**
     * Uses the same ComponentName.Leftovers as RemoveItComponent.Leftovers, so both carry the same
     * value.
     */
    object Leftovers : SelectProductModalityComponent(ComponentName.Leftovers)
    object PickupCart : SelectProductModalityComponent(ComponentName.PickupCart)
    object DeliveryCart : SelectProductModalityComponent(ComponentName.DeliveryCart)
}
