package com.taltelin.mobile.checkout.domain

/**
 * Hands a Scan, Bag & Go bag over to the self-checkout lane whose terminal was scanned.
 */
data class InstorePosTransferSCORequest(
    val items: List<PosSubOrderItem>,
    val shoppingSessionId: String,
    val loyaltyCardNumber: String,
    val terminalId: String
)
