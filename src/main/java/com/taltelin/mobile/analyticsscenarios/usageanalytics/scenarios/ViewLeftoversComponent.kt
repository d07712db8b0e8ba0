/*
 * Lists the places the leftover-items screen can be opened from. Each is a singleton tied to the
 * ComponentName of the same name, which ViewLeftoversScenario reports as its component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where the leftover items were opened from. */
sealed class ViewLeftoversComponent(val value: ComponentName) {
    /**
     * The three cart objects stand for the pickup, delivery and ship carts that the leftovers can
     * be reached from.
     */
    object PickupCart : ViewLeftoversComponent(ComponentName.PickupCart)
    object DeliveryCart : ViewLeftoversComponent(ComponentName.DeliveryCart)
    object ShipCart : ViewLeftoversComponent(ComponentName.ShipCart)
    object Menubar : ViewLeftoversComponent(ComponentName.Menubar)
    object BottomNavigation : ViewLeftoversComponent(ComponentName.BottomNavigation)
    object OrderError : ViewLeftoversComponent(ComponentName.OrderError)
    object OrderComplete : ViewLeftoversComponent(ComponentName.OrderComplete)
}
