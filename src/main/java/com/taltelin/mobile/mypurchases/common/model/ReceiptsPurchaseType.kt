/*
 * Enumerates purchase types, each with a display label and a lowercase analytics key, and maps
 * each one onto a PurchaseType.
 */
package com.taltelin.mobile.mypurchases.common.model

enum class ReceiptsPurchaseType(val displayString: String, val analyticsString: String) {
    IN_STORE("In-Store", "in-store"),
    FUEL_CENTER("Fuel", "fuelcenter"),
    /**
     * CLICKLIST and PICKUP share the label Pickup and both map to PurchaseType.Pickup, so only
     * analyticsString tells them apart.
     */
    CLICKLIST("Pickup", "clicklist"),
    PICKUP("Pickup", "pickup"),
    DELIVERY("Delivery", "delivery"),
    /**
     * INSTACART shares the Delivery label with DELIVERY but maps to its own
     * PurchaseType.Instacart.
     */
    INSTACART("Delivery", "instacart"),
    SHIP("Ship", "ship");

    /**
     * The when has no else branch, so a new constant will not compile until it is mapped here.
     */
    fun toPurchaseType(): PurchaseType {
        return when (this) {
            IN_STORE -> PurchaseType.InStore
            FUEL_CENTER -> PurchaseType.Fuel
            CLICKLIST, PICKUP -> PurchaseType.Pickup
            INSTACART -> PurchaseType.Instacart
            DELIVERY -> PurchaseType.Delivery
            SHIP -> PurchaseType.Ship
        }
    }
}
