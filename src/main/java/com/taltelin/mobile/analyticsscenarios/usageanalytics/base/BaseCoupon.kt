package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * The reported facts about one coupon.
 */
data class BaseCoupon(
    val couponDescription: String,
    val couponCodes: List<String>,
    val couponCardHeader: String,
    val couponId: String,
    val couponEndDate: Long,
    val couponIndex: Int,
    val couponPriceValue: Double
)
