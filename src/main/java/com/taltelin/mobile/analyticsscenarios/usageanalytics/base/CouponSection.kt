package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Whether a coupon was shown in the coupons section.
 */
sealed class CouponSection(val value: Any) {
    object IsNotFromCouponSection : CouponSection(false)
}
