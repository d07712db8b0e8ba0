/*
 * Converts receipt lines into refund items and refund items into return request lines.
 */
@file:JvmName("RefundViewModelKt")

package com.taltelin.mobile.refund

import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.mypurchases.common.model.ReceiptItem
import com.taltelin.mobile.refund.model.RefundItem
import com.taltelin.mobile.returns.model.ReturnReason
import com.taltelin.mobile.returns.network.model.StartReturn

/**
 * Each item starts with NO_REASON, so a reason must be set before submission. A null image becomes
 * an empty string.
 */
fun ReceiptItem.toRefundItem(): RefundItem =
    RefundItem(
        upc,
        0,
        orderedQuantity.toInt(),
        0,
        pricePaid,
        ReturnReason.NO_REASON,
        getPromoPriceValue(ModalityType.SHIP).toDouble(),
        title,
        imageLocation ?: "",
        lineItemReference
    )

/**
 * Sends the chosen quantity and the reason's code for one line.
 */
fun RefundItem.toRequestItem(): StartReturn.RequestItem =
    StartReturn.RequestItem(
        upc,
        quantityToRefund,
        lineItemReference,
        this.refundReason.reasonCode,
        ""
    )
