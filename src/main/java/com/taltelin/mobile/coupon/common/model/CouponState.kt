package com.taltelin.mobile.coupon.common.model

/** Where a coupon stands with the shopper's card. */
enum class CouponState {
    /** Offered, not on the card. */
    Unclipped,

    /** On the card, to be redeemed at checkout. */
    Clipped,

    /** On the card and already used. */
    Redeemed
}
