package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a coupon was shown as a paid (monetized) placement.
 */
sealed class CouponKPM(val value: Any) {
    object IsNotMonetized : CouponKPM(false)
}
