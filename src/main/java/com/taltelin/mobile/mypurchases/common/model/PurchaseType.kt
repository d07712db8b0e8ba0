/*
 * Lists the kinds of purchase, each with display text and a string resource. Predicates group
 * Delivery and Instacart together as delivery. Those predicates drive the conversions to
 * fulfillment, receipt and analytics types and the choice of icon and fee resources.
 */
package com.taltelin.mobile.mypurchases.common.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewOrderDetailsFulfillment
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.mypurchases.R

enum class PurchaseType(
    val displayText: String,
    @StringRes val displayTextRes: Int
) {
    Delivery("Delivery", R.string.purchase_type_delivery),
    /**
     * Instacart shares Delivery's text and resource, so only isInstacart and the receipt type tell
     * the two apart.
     */
    Instacart("Delivery", R.string.purchase_type_delivery),
    Pickup("Pickup", R.string.purchase_type_pickup),
    Ship("Ship", R.string.purchase_type_ship),
    InStore("In-Store", R.string.purchase_type_in_store),
    Fuel("Fuel", R.string.purchase_type_fuel)
    ;

    fun isDelivery() = this == Delivery || this == Instacart

    fun isInstacart() = this == Instacart

    fun isShip() = this == Ship

    fun isPickup() = this == Pickup

    fun isInStore() = this == InStore

    fun isFuel() = this == Fuel

    /**
     * Gets the mapped [FulfillmentType] for [PurchaseType].
     *
     * @return mapped [FulfillmentType] for this [PurchaseType]
     * @throws IllegalArgumentException for unsupported purchase types
     */
    fun toFulfillmentType(): FulfillmentType = when {
        // Instacart maps to HOME_DELIVERY through isDelivery(). Ship, InStore and Fuel reach the
        // throwing branch.
        isDelivery() -> FulfillmentType.HOME_DELIVERY
        isPickup() -> FulfillmentType.CURBSIDE
        else -> throw IllegalArgumentException(
            "$this is not a supported purchase type for conversion"
        )
    }

    fun toReceiptPurchaseType() = when (this) {
        Delivery -> ReceiptsPurchaseType.DELIVERY
        Instacart -> ReceiptsPurchaseType.INSTACART
        Pickup -> ReceiptsPurchaseType.PICKUP
        Ship -> ReceiptsPurchaseType.SHIP
        InStore -> ReceiptsPurchaseType.IN_STORE
        Fuel -> ReceiptsPurchaseType.FUEL_CENTER
    }

    /**
     * shipmentsListSize is used only for Ship, and Pickup falls through to the else branch.
     */
    fun getAnalyticsValue(shipmentsListSize: Int = 0): ViewOrderDetailsFulfillment =
        when {
            isDelivery() -> ViewOrderDetailsFulfillment.Delivery
            isShip() -> ViewOrderDetailsFulfillment.Ship(shipmentsListSize)
            isInStore() -> ViewOrderDetailsFulfillment.InStore
            isFuel() -> ViewOrderDetailsFulfillment.FuelCenter
            else -> ViewOrderDetailsFulfillment.Pickup
        }

    /**
     * InStore and Fuel return 0, which means no icon.
     */
    val iconRes: Int
        @DrawableRes get() = when {
            isPickup() -> R.drawable.kds_icons_pickup
            isDelivery() -> R.drawable.kds_icons_delivery
            isShip() -> R.drawable.kds_icons_ship
            else -> 0
        }

    /**
     * InStore and Fuel return 0, which means there is no fee label resource.
     */
    val feeTextRes: Int
        get() = when {
            isDelivery() -> R.string.my_purchases_delivery_fee
            isShip() -> R.string.my_purchases_ship_fee
            isPickup() -> R.string.my_purchases_pickup_fee
            else -> 0
        }
}
