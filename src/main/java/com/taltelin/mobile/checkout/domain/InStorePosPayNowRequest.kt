package com.taltelin.mobile.checkout.domain

/**
 * Pays the priced Scan, Bag & Go bag of [shoppingSessionId] with the wallet card [cardId].
 */
data class InStorePosPayNowRequest(
    val shoppingSessionId: String,
    val cardId: String,
    val totalOrderAmount: Double
)
