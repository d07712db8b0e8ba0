package com.taltelin.mobile.checkout.controller

/**
 * The steps of a checkout, in order. After the cart review creates the draft order, the order is
 * placed; a review that finds unavailable items or changed prices stops at those steps.
 */
enum class CheckoutStep {
    CART_REVIEW,
    ITEM_FALLOUT,
    PRICE_CHANGE,
    PLACE_ORDER
}
