package com.taltelin.mobile.mypurchases.details.model

/**
 * An object which contains all the necessary values to render a Refund for a Order.
 */
data class RefundSummary(
    val subtotal: Double,
    val tax: Double
) {
    /**
     * Summed once at construction. copy() with a new subtotal or tax recomputes it.
     */
    val total = subtotal + tax
}
