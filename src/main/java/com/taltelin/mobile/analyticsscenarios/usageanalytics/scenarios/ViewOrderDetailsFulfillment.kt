package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How a viewed order is fulfilled; shipped orders report their [Ship.packageCount]. */
sealed class ViewOrderDetailsFulfillment(val value: String) {
    data class Ship(val packageCount: Int) : ViewOrderDetailsFulfillment("ship")
    object Delivery : ViewOrderDetailsFulfillment("delivery")
    object Pickup : ViewOrderDetailsFulfillment("pickup")
    object InStore : ViewOrderDetailsFulfillment("in store")
    object FuelCenter : ViewOrderDetailsFulfillment("fuel center")
}
