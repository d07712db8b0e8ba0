package com.taltelin.mobile.mypurchases.common.utility

import com.taltelin.mobile.mypurchases.common.model.OrderDetailedSummary
import com.taltelin.mobile.mypurchases.common.model.OrderItem
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.mypurchases.common.model.ReceiptSummaryInfo
import com.taltelin.mobile.mypurchases.common.model.ReceiptsPurchaseType
import com.taltelin.mobile.mypurchases.common.model.ReceiptsSummary
import com.taltelin.mobile.mypurchases.common.model.StoreAddress
import com.taltelin.mobile.store.model.Address

/**
 * A receipt summary always maps to COMPLETE status. Fields a receipt summary does not carry are
 * set to null.
 */
fun ReceiptsSummary.toOrderSummary(): OrderSummary {
    return OrderSummary(
        orderNo = transactionId,
        status = OrderStatus.COMPLETE,
        creationDate = transactionDate,
        purchaseType = purchaseType.toPurchaseType(),
        pickupDate = null,
        pickupBeginTime = null,
        pickupEndTime = null,
        zuluBeginDateTime = null,
        zuluEndDateTime = null,
        grandTotal = total,
        storeId = storeNumber,
        receiptSummaryInfo = ReceiptSummaryInfo(
            divisionNumber = divisionNumber,
            terminalNumber = terminalNumber,
            storeNumber = storeNumber
        )
    )
}

fun Receipt.toPurchaseDetails(): PurchaseDetails {

    // orderNo is empty here and no pickup window is set. hasServiceChargeDiscount follows the
    // discounted service charge, so getCostSummary fills serviceChargeBeforeDiscount only for
    // receipts with one.
    val orderDetailedSummary = OrderDetailedSummary(
        orderNo = "",
        status = OrderStatus.COMPLETE,
        creationDate = transactionDate,
        purchaseType = purchaseType.toPurchaseType(),
        pickupDate = null,
        pickupBeginTime = null,
        pickupEndTime = null,
        zuluBeginDateTime = null,
        zuluEndDateTime = null,
        grandTotal = total,
        storeId = storeNumber,
        address = storeDetails.toAddress(),
        deliveryAddress = deliveryDetails?.toAddress(),
        contactInfo = null,
        itemsCount = itemsCount,
        lineSubTotal = subTotal,
        serviceCharge = serviceFee,
        discountedServiceCharge = discountedServiceCharge,
        modifiableUntil = null,
        discount = totalSavings,
        version = "",
        kcpOrderId = "",
        taxTotal = totalTax,
        isInstacartOrder = purchaseType == ReceiptsPurchaseType.INSTACART,
        hasPendingRefund = hasPendingRefund,
    )

    // Each item is first wrapped in an OrderItem. If products has an entry for its id, the item is
    // rebuilt with that enriched product; otherwise it stays plain.
    val orderItems = items.map { OrderItem(it) }.map {
        // Items missing from the [products] map keep their id as the upc.
        val enrichedProduct = products[it.id]
        if (enrichedProduct != null) {
            OrderItem(it, enrichedProduct)
        } else {
            // With no enriched product, the id is the only product key available, so it becomes
            // the upc.
            it.upc = it.id
            it
        }
    }.toMutableList()

    // A receipt can be neither modified nor canceled and has no canceled items.
    return PurchaseDetails(
        orderSummary = orderDetailedSummary,
        modifiable = false,
        cancelable = false,
        items = orderItems,
        divisionNumber = divisionNumber,
        storeNumber = storeNumber,
        banner = "",
        substitutionAllowedForAllItems = false,
        products = products,
        shippingInfo = null,
        shipmentsList = shipmentsList,
        refundSubtotalAmount = refundSubtotalAmount,
        refundTaxAmount = refundTaxAmount,
        canceledItems = emptyList(),
        terminalNumber = terminalNumber
    )
}

/**
 * Only the two street lines are copied. City, state and postal code are left empty, and
 * openDrivingDirections passes them on as they are.
 */
fun StoreAddress.toAddress(): Address {
    return Address(
        streetAddress = address1,
        addressLine2 = address2,
        city = "",
        state = "",
        postalCode = ""
    )
}
