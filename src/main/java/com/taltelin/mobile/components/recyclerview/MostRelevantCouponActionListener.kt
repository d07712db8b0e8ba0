package com.taltelin.mobile.components.recyclerview

import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction

/**
 * Told of taps on a product card's most relevant coupon; positions are adapter positions.
 */
interface MostRelevantCouponActionListener {
    fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction)
    fun onCouponExpandCollapse(position: Int)
}
