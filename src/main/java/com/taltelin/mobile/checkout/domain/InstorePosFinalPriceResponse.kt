package com.taltelin.mobile.checkout.domain

/**
 * The store's point-of-sale price of a Scan, Bag & Go bag: the amounts of the receipt and the
 * shopping session they belong to.
 */
data class InstorePosFinalPriceResponse(
    val sessionId: String? = null,
    val subTotal: Double = 0.0,
    val totalDiscounts: Double = 0.0,
    val taxAmount: Double = 0.0,
    val totalOrderAmount: Double = 0.0
)
