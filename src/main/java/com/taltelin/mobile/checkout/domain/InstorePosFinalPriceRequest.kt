package com.taltelin.mobile.checkout.domain

/**
 * Asks the store's point of sale for the final price of a Scan, Bag & Go bag.
 */
data class InstorePosFinalPriceRequest(
    val items: List<PosSubOrderItem>,
    val shoppingSessionId: String,
    val loyaltyCardNumber: String
)
