package com.taltelin.mobile.commons.coupon.domains

import com.taltelin.mobile.commons.domains.CartProduct

/**
 * Where a coupon's qualifying products (the products it applies to) are: being loaded, not
 * shown, failed to load, or shown.
 */
sealed class QualifyingProductsState {

    /** What a list says when there are no products to show; null for its usual words. */
    open val emptyText: CharSequence? get() = null

    object Loading : QualifyingProductsState()

    sealed class Closed : QualifyingProductsState() {
        /** The coupon names no products. */
        object NoUpcs : Closed()

        /** The products have not been loaded yet. */
        object NotLoaded : Closed()
    }

    object Error : QualifyingProductsState()

    data class Expanded(
        val qualifyingProducts: List<CartProduct>,
        override val emptyText: CharSequence? = null
    ) : QualifyingProductsState()
}
