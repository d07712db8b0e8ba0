package com.taltelin.mobile.digitalcoupons.domain

/**
 * The coupons the coupon service offers (or, for the shopper's card, the ones clipped to it).
 */
data class CouponProgram(val coupons: List<Coupon>)
