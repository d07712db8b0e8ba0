package com.taltelin.mobile.checkout.createorder

/**
 * What an order adjustment is: a promotion applied to the order, or a fee.
 */
enum class OrderAdjustmentType {
    PROMO,
    FEE
}
