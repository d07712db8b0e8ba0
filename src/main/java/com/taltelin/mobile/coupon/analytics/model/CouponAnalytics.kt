package com.taltelin.mobile.coupon.analytics.model

import com.taltelin.mobile.commons.domains.EnrichedProduct

/**
 * What a coupon event reports besides the coupon: the search it was shown for and the product it
 * goes with.
 */
data class CouponAnalytics(
    val search: CouponAnalyticsSearch,
    val product: CouponAnalyticsProduct
)

/**
 * The search a coupon was shown for: the term, how it was searched and the search's id.
 */
data class CouponAnalyticsSearch(
    val value: String,
    val type: SearchType,
    val id: String?
)

/**
 * The product a coupon was shown with.
 */
data class CouponAnalyticsProduct(val product: EnrichedProduct)
