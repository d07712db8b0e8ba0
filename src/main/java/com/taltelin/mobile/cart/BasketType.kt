package com.taltelin.mobile.cart

/**
 * Which basket an item goes into: the cart being filled for a new order, or the cart of an order
 * being modified.
 */
enum class BasketType {
    FULFILLABLE,
    MODIFIABLE
}
