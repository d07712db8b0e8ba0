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
        transactionDate = null,
        wupModalityType = null,
        soldModalityType = null,
        mediaImageUrl = null,
        subtotalAmount = null,
        total = total,
        storeNumber = storeNumber,
        receiptSummaryInfo = ReceiptSummaryInfo(
            divisionNumber = divisionNumber,
            terminalNumber = terminalNumber,
            storeNumber = storeNumber
        ),
        instacartImageUrl = null
    )
}

fun Receipt.toPurchaseDetails(): PurchaseDetails {

    // orderNo is empty here and no pickup window is set. hasServiceChargeDiscount is true only for
    // INSTACART, so getCostSummary fills serviceChargeBeforeDiscount only for those receipts.
    val orderDetailedSummary = OrderDetailedSummary(
        orderNo = "",
        status = OrderStatus.COMPLETE,
        creationDate = transactionDate,
        purchaseType = purchaseType.toPurchaseType(),
        transactionDate = null,
        wupModalityType = null,
        soldModalityType = null,
        null,
        null,
        grandTotal = total,
        storeNumber = storeNumber,
        address = storeDetails.toAddress(),
        deliveryAddress = deliveryDetails?.toAddress(),
        pickupWindow = null,
        itemsCount = itemsCount,
        lineSubTotal = subTotal,
        serviceCharge = serviceFee,
        discountedServiceCharge = discountedServiceCharge,
        discountInfo = "",
        discount = totalSavings,
        "",
        "",
        taxTotal = totalTax,
        hasServiceChargeDiscount = purchaseType == ReceiptsPurchaseType.INSTACART,
        isFavoriteMarket = false,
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

    // A receipt allows no in-store or delivery management and no alternatives, so those flags are
    // false, the limits are 0.0 and the lists are empty.
    return PurchaseDetails(
        orderSummary = orderDetailedSummary,
        in_storeAllowed = false,
        deliveryManagementAllowed = false,
        items = orderItems,
        divisionNumber = divisionNumber,
        storeNumber = storeNumber,
        customerOrderId = "",
        cartAlternativesArrayEnabled = false,
        enrichedProducts = products,
        atpResponse = null,
        tags = emptyList(),
        maxAlternativeSelectionLimitDbl = 0.0,
        maxSearchAlternativeLimitDbl = 0.0,
        searchResultsAuthToken = kotlin.collections.ArrayList(),
        terminalNumber = terminalNumber
    )
}

/**
 * Only the two street lines are copied. City, state and postal code are left as the Builder leaves
 * them, and openDrivingDirections passes them on as they are.
 */
fun StoreAddress.toAddress(): Address {
    return Address.Builder().apply {
        setStreetAddress(address1)
        setAddressLine2(address2)
    }.build()
}
