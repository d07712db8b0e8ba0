package com.taltelin.mobile.digitalcoupons.domain

/**
 * What every kind of coupon has: its id at the coupon service.
 */
interface BaseCoupon {
    val id: String
}
