package com.taltelin.mobile.checkout.domain

/**
 * A Scan, Bag & Go bag handed over to a self-checkout lane: the lane's terminal and how many items
 * it received.
 */
data class InstorePosTransferSCOResponse(
    val sessionId: String? = null,
    val terminalId: String? = null,
    val itemCount: Int = 0
)
