package com.taltelin.mobile.digitalcoupons.utils

/**
 * What the user did with a coupon shown on a product card: loaded (clipped) it, or opened its
 * details.
 */
enum class ProductCouponAnalyticAction {
    LOAD,
    COUPON_VIEW_DETAIL
}
