/*
 * Lists the places an order's details can be opened from. Each is a singleton bound to the
 * ComponentName of the same name, and ViewOrderDetailsScenario carries one as its
 * orderDetailsComponent.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where an order's details were opened from. */
sealed class ViewOrderDetailsComponent(val value: ComponentName) {
    /**
     * The pending-order entries are split by how the order is fulfilled, with and without a Vo
     * suffix, and each reports its own component name.
     */
    object PendingDelivery : ViewOrderDetailsComponent(ComponentName.PendingDelivery)
    object PendingDeliveryVo : ViewOrderDetailsComponent(ComponentName.PendingDeliveryVo)
    object PendingOutForDelivery : ViewOrderDetailsComponent(ComponentName.PendingOutForDelivery)
    object PendingShip : ViewOrderDetailsComponent(ComponentName.PendingShip)
    object PendingPickup : ViewOrderDetailsComponent(ComponentName.PendingPickup)
    object PendingPickupVo : ViewOrderDetailsComponent(ComponentName.PendingPickupVo)
    object PendingImHere : ViewOrderDetailsComponent(ComponentName.PendingImHere)
    object MyPurchases : ViewOrderDetailsComponent(ComponentName.MyPurchases)
    object PendingOrderWidget : ViewOrderDetailsComponent(ComponentName.PendingOrderWidget)
    /**
     * Adding a place also means adding its ComponentName, since the base constructor requires a
     * value.
     */
    object ExchangeDetails : ViewOrderDetailsComponent(ComponentName.ExchangeDetails)
}
