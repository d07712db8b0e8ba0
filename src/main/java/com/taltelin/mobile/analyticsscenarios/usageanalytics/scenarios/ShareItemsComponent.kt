/*
 * Maps each cart that items can be shared from to a fixed ComponentName. These are the same three
 * cart names RemoveItComponent uses.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * Where items were shared from.
 */
sealed class ShareItemsComponent(val value: ComponentName) {
    object PickupCart : ShareItemsComponent(ComponentName.PickupCart)
    object DeliveryCart : ShareItemsComponent(ComponentName.DeliveryCart)
    object ShipCart : ShareItemsComponent(ComponentName.ShipCart)
}
