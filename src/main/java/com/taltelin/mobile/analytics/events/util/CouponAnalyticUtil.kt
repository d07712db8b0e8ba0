package com.taltelin.mobile.analytics.events.util

import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BaseCoupon
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * Turns the coupons the catalogue sends with a product into the coupon that analytics reports.
 */
object CouponAnalyticUtil {

    /**
     * The reported form of [coupon]: its id and description. A product's coupon carries no codes,
     * card header, end date, position or value, so those go as empty or zero. No coupon, no result.
     */
    @JvmStatic
    fun getCoupon(coupon: Coupon?): BaseCoupon? = coupon?.let {
        BaseCoupon(
            couponDescription = it.description,
            couponCodes = emptyList(),
            couponCardHeader = "",
            couponId = it.id,
            couponEndDate = 0,
            couponIndex = 0,
            couponPriceValue = 0.0
        )
    }
}
