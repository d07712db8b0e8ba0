package com.taltelin.mobile.checkout.domain

/**
 * A paid Scan, Bag & Go bag: its receipt numbers and the items the store rang up.
 */
data class InStorePosPayNowResponse(
    val sessionId: String? = null,
    val payNowId: String? = null,
    val transactionNumber: String? = null,
    val terminalId: String? = null,
    val totalOrderAmount: Double = 0.0,
    val orderedItems: List<PosSubOrderItem> = emptyList()
)
