/*
 * Builds the analytics product record for a modified or cancelled order line, expressing the
 * change as a signed quantity and price delta. The fulfillment modality and modify-order
 * fulfillment method are derived from the order's boolean flags. The order lead time is computed
 * in hours from the pickup date and time, parsed with a per-thread formatter.
 */
package com.taltelin.mobile.analytics.events.transforms

import com.taltelin.mobile.analytics.deliveryEligibility
import com.taltelin.mobile.analytics.pickupEligibility
import com.taltelin.mobile.analytics.shipEligibility
import com.taltelin.mobile.analytics.toAnalyticsModality
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ModifyOrderFulfillmentMethod
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.mypurchases.common.model.OrderDetailedSummary
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.util.time.DateTimeUtil

import java.math.BigDecimal
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

fun OrderItem.modifyOrderAnalyticProduct(
    purchaseDetails: PurchaseDetails,
    modifiedItem: OrderItem?,
    cancelOrder: Boolean = false,
    justAdded: Boolean = false
): ProductValueBuilder.ModifyOrderProduct? {
    // Signed delta between this item and its modified counterpart, e.g. 5 then 3 gives -2 and 3
    // then 5 gives +2.
    val quantity: Int =
        if (cancelOrder) {
            this.quantity
        } else {
            if (modifiedItem != null) {
                if (this.quantity > modifiedItem.quantity) {
                    -abs(this.quantity - modifiedItem.quantity)
                } else if (this.quantity < modifiedItem.quantity) {
                    abs(modifiedItem.quantity - this.quantity)
                } else {
                    // Unchanged quantity exits the whole function, so no product is reported.
                    return null
                }
            } else if (justAdded) {
                this.quantity
            } else {
                -this.quantity
            }
        }
    // Regular unit price times the signed quantity, e.g. 2.50 × -2 gives -5.0.
    val price =
        (this.getRegularPriceValue(null).multiply(BigDecimal(quantity)).toDouble())
    val deliveryAvailable = deliveryEligibility()
    val description = this.displayTitle?.toLowerCase() ?: ""
    // A cancellation is always reported as a negative quantity and price, whatever sign was
    // computed above.
    val quantityWithSign = if (cancelOrder) -abs(quantity) else quantity
    val priceWithSign = if (cancelOrder) -abs(price) else price
    val pickupAvailable = pickupEligibility()
    val toModality = purchaseDetails.toModalityType().toAnalyticsModality()
    val salePrice = (this.unitPrice).toDouble()
    val shipAvailable = shipEligibility()
    // Falls back from UPC to id, then to an empty string.
    val productId = this.upc ?: this.id ?: ""
    val promoAvailable = isPromoPriceAvailable(purchaseDetails.toModalityType())
    val substitutable = isAllowSubstitutes
    val itemInstructions = this.specialInstructions
    // Whitespace-only instructions still count as present, since only emptiness is checked.
    val specialInstructions = itemInstructions != null && itemInstructions.isNotEmpty()

    return ProductValueBuilder.ModifyOrderProduct(
        deliveryAvailable = deliveryAvailable,
        value = false.toString(),
        description = description,
        quantity = quantityWithSign,
        price = priceWithSign,
        pickupAvailable = pickupAvailable,
        modality = toModality,
        salePrice = salePrice,
        shipAvailable = shipAvailable,
        productId = productId,
        promoAvailable = promoAvailable,
        substitutable = substitutable,
        specialInstructions = specialInstructions.toString()
    )
}

/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance instead of sharing
 * one.
 */
private val PICKUP_DATE_TIME_FORMAT: ThreadLocal<DateFormat> = object : ThreadLocal<DateFormat>() {
    override fun initialValue(): DateFormat {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
    }
}

/**
 * Flags are checked in this order, so delivery wins if several are set; pickup is the fallback
 * when none match.
 */
fun PurchaseDetails.toModalityType(): ModalityType {
    return when {
        isDelivery -> ModalityType.DELIVERY
        isInStore -> ModalityType.IN_STORE
        isShip -> ModalityType.SHIP
        else -> ModalityType.PICKUP
    }
}

/**
 * There is no in-store branch, so in-store orders are reported as pickup.
 */
fun PurchaseDetails.toModifyOrderFulfillment(): ModifyOrderFulfillmentMethod {
    return when {
        isDelivery -> ModifyOrderFulfillmentMethod.IsDelivery(
            orderSummary.orderLeadTime.toString(),
            if (isInstacart) AnalyticsObject.DeliveryService.Instacart else AnalyticsObject.DeliveryService.HomeDelivery
        )
        // Shipping carries no lead time.
        isShip -> ModifyOrderFulfillmentMethod.IsShip(null)
        else -> ModifyOrderFulfillmentMethod.IsPickup(orderSummary.orderLeadTime.toString())
    }
}

val OrderDetailedSummary.orderLeadTime: Int
    get() {
        val now = Calendar.getInstance()
        val orderTime = Calendar.getInstance()
        // Joined as "date time" to match the "yyyy-MM-dd HH:mm" pattern above.
        val orderTimeString = pickupDate + " " + pickupBeginTime
        try {
            val date = PICKUP_DATE_TIME_FORMAT.get()?.parse(orderTimeString)
            // If parsing fails, this assignment is skipped and orderTime keeps roughly the current
            // time, the same as `now`.
            orderTime.time = date
        } catch (e: ParseException) {
            /* no-op */
        }
        return DateTimeUtil.getDifferenceInHours(now, orderTime).toInt()
    }
