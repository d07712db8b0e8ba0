package com.taltelin.mobile.digitalcoupons.model.state

/**
 * The coupons a coupon list shows: still loading, or its content. It reads as the list of its
 * coupons (empty while loading).
 */
sealed class CouponList(val coupons: List<StatefulCoupon>?) : List<StatefulCoupon> by coupons.orEmpty() {

    object Loading : CouponList(null)

    class Content(coupons: List<StatefulCoupon>) : CouponList(coupons)
}
