package com.taltelin.mobile.coupon.common.util.analytics

/**
 * Where an item sits in a list, for analytics, which count from 1.
 */
data class Position(val zeroBasedPosition: Int) {
    val oneBasedPosition: Int
        get() = zeroBasedPosition + 1
}
