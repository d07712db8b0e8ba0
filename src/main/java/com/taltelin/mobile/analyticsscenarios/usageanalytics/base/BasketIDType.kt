package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The basket a reported action works on. [value] is the reported basket id.
 */
sealed class BasketIDType(val value: String) {
    /** The shopping cart with id [cartId]. */
    data class Cart(val cartId: String) : BasketIDType(cartId)

    /** The scan, bag and go basket with id [basketId]. */
    data class ScanBagGo(val basketId: String) : BasketIDType(basketId)
}
