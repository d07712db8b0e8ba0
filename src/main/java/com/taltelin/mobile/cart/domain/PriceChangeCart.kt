package com.taltelin.mobile.cart.domain

/**
 * The alert a cart header shows when prices in the cart changed.
 *
 * @property title The alert's title
 * @property subtitle The alert's text under the title
 * @property display Whether the alert is to be shown
 */
data class PriceChangeCart(
    val title: String,
    val subtitle: String,
    private val display: Boolean
) {
    fun shouldDisplay(): Boolean = display
}
