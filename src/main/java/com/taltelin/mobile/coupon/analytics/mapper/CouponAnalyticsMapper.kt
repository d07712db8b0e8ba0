package com.taltelin.mobile.coupon.analytics.mapper

import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.CouponValueBuilder
import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * The coupon reported with a product added to the cart.
 */
fun Coupon.toAnalyticsAddToCartCoupon(): CouponValueBuilder.AddToCartCoupon? =
    CouponAnalyticUtil.getCoupon(this)?.let { CouponValueBuilder.AddToCartCoupon(it) }
