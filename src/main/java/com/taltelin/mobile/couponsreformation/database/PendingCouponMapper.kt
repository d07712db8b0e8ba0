/*
 * Turns a domain coupon into its pending-row form, keeping only its id.
 */
package com.taltelin.mobile.couponsreformation.database

import com.taltelin.mobile.digitalcoupons.domain.BaseCoupon

object PendingCouponMapper
{
    fun fromCoupon(coupon: BaseCoupon): PendingCoupon
    {
        return PendingCoupon(coupon.id)
    }
}
