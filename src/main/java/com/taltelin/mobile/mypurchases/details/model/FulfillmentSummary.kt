/*
 * Holds one fulfillment's order data and derives display values from it: status and purchase-type
 * flags, a reference number with its label, and drawable or string resource IDs. The flags are
 * getters and are re-evaluated on each read. The reference number and its label are computed once,
 * when the object is built. They read only constructor properties, so the order in which they are
 * declared does not matter.
 */
package com.taltelin.mobile.mypurchases.details.model

import com.taltelin.mobile.mypurchases.R
import com.taltelin.mobile.mypurchases.common.model.DeliverySubStatus
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.PurchaseType
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Container for holding details for fulfillments.
 */
data class FulfillmentSummary(
    val orderNumber: String,
    val terminalNumber: String = "",
    val status: OrderStatus,
    val date: LocalDate,
    val purchaseType: PurchaseType,
    val windowDate: LocalDate?,
    val windowStartTime: LocalTime?,
    val windowEndTime: LocalTime?,
    val address: String,
    val total: Double,
    val itemCount: Int,
    val deliverySubStatus: DeliverySubStatus? = null
) {
    val isPending: Boolean
        get() = status == OrderStatus.IN_PROGRESS

    val isCompleted: Boolean
        get() = status == OrderStatus.COMPLETE

    val isCanceled: Boolean
        get() = status == OrderStatus.CANCELED

    val isShip: Boolean
        get() = purchaseType.isShip()

    val isInStore: Boolean
        get() = purchaseType.isInStore()

    val isDelivery: Boolean
        get() = purchaseType.isDelivery()

    val isFuel: Boolean
        get() = purchaseType.isFuel()

    val referenceNumber =
        // Show order number, if present. Otherwise, show terminal number, if present.
        when {
            // The order number wins when both are non-empty. For example, orderNumber "" and
            // terminalNumber "42" gives "42". When both are empty the result is "", and
            // showReferenceNumber then hides it.
            orderNumber.isNotEmpty() -> orderNumber
            terminalNumber.isNotEmpty() -> terminalNumber
            else -> ""
        }

    /**
     * The checkout-ID label is used only for completed orders that are not shipped. A completed
     * shipped order, or any order that is not complete, gets the order-number label.
     */
    val referenceNumberLabel =
        if (isCompleted && !isShip) {
            R.string.my_purchases_checkout_id
        } else {
            R.string.my_purchases_order_number
        }

    val showReferenceNumber: Boolean
        get() = referenceNumber.isNotEmpty()

    /**
     * In the past tense, returns an icon resource according to the purchase type.
     */
    fun getPastIconRes(): Int =
        when {
            // The first true branch wins. Any type that matches none of these four falls through
            // to the pickup icon.
            isDelivery -> R.drawable.kds_icons_delivery
            isShip -> R.drawable.kds_icons_ship
            isInStore -> R.drawable.kds_icons_shop_in_store
            isFuel -> R.drawable.kds_icons_fuel_pump
            else -> R.drawable.kds_icons_pickup
        }

    /**
     * Types other than delivery and ship get 0, meaning no string resource, so callers must check
     * for it before resolving.
     */
    fun getCanceledDeliveryActionRes(): Int =
        when {
            isDelivery -> R.string.fulfillment_delivering_to
            isShip -> R.string.fulfillment_ships_to
            else -> 0
        }
}
