package com.taltelin.mobile.components.product_card_coupon

/**
 * Remembers which product cards have their coupon expanded, by product UPC, so the state stays
 * with the product when rows move or are rebound.
 */
class ProductCardCouponExpandHelper {

    private val expandedUpcs = mutableSetOf<String>()

    /**
     * Expands the coupon of the product [upc] when it is collapsed, and collapses it when it is
     * expanded. No UPC does nothing.
     */
    fun handleExpandCollapse(upc: String?) {
        if (upc == null) return
        if (!expandedUpcs.remove(upc)) {
            expandedUpcs.add(upc)
        }
    }

    /**
     * Whether the coupon of the product [upc] is expanded.
     */
    fun isExpanded(upc: String?): Boolean = upc != null && upc in expandedUpcs
}
