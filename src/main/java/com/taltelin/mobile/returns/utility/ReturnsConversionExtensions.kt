/*
 * Converts the my-purchases order models into returns-module models. toReturnableOrder maps every
 * order item through toReturnableItem and copies the order number, the IDs and the version from
 * the order summary.
 */
package com.taltelin.mobile.returns.utility

import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.model.ReturnableOrder
import org.threeten.bp.LocalDate

/*
 * The following extension functions convert order models from
 * the my-purchases module to order models that are specific
 * to the returns module.
 */

fun PurchaseDetails.toReturnableOrder(): ReturnableOrder {

    // Items keep their original order; each one is converted independently.
    val items = this.items.map { item -> item.toReturnableItem() }.toMutableList()

    val orderNo = this.orderNo
    val kcpOrderId = this.orderSummary.kcpOrderId
    val version = this.orderSummary.version
    // LocalDate.parse uses the ISO yyyy-MM-dd format, so a creationDate with a time part or any
    // other format throws DateTimeParseException.
    val date = LocalDate.parse(this.orderSummary.creationDate)

    return ReturnableOrder(
        items = items,
        orderNo = orderNo,
        kcpOrderId = kcpOrderId,
        version = version,
        creationDateLocal = date
    )
}

/**
 * Copies fields one-to-one; the title becomes description and the primary thumbnail URL becomes
 * thumbnail.
 */
fun OrderItem.toReturnableItem(): ReturnableItem {

    val id = this.id
    val description = this.title
    val lineItemReference = this.lineItemReference
    val quantityRefundable = this.quantityRefundable
    val quantityRefunded = this.quantityRefunded
    val thumbnail = this.primaryThumbnailUrl
    val price = this.unitPrice
    // When marketplace is null, both sellerName and sellerId are null, and ReturnsAnalytics then
    // reports the item as not a marketplace item.
    val sellerName = this.marketplace?.sellerName
    val sellerId = this.marketplace?.sellerId

    return ReturnableItem(
        id = id,
        description = description,
        lineItemReference = lineItemReference,
        quantityRefundable = quantityRefundable,
        quantityRefunded = quantityRefunded,
        thumbnail = thumbnail,
        price = price,
        sellerName = sellerName,
        sellerId = sellerId
    )
}
