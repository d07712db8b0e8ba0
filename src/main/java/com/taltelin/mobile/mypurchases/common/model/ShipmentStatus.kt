/*
 * Lists shipment states with display labels; isPending and isCanceled each test for exactly one
 * state.
 */
package com.taltelin.mobile.mypurchases.common.model

enum class ShipmentStatus(val displayString: String) {
    /**
     * The label for CANCELED is Unavailable Items, not the constant's name.
     */
    CANCELED("Unavailable Items"),
    DELIVERED("Arrived"),
    SHIPPED("Shipped"),
    PENDING("Pending Shipment");

    fun isPending(): Boolean {
        return this == PENDING
    }

    fun isCanceled(): Boolean {
        return this == CANCELED
    }
}
