package com.taltelin.mobile.coupon.analytics.util

/**
 * A one-based position (first = 1) as the zero-based one coupon analytics report; never below 0.
 */
fun Int.toZeroBasedPosition(): Int = (this - 1).coerceAtLeast(0)
