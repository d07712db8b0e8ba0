package com.taltelin.mobile.digitalcoupons.domain

import java.io.Serializable

/**
 * How a link names a coupon: by its id at the coupon service.
 *
 * @property value the id as the link gives it
 */
open class CouponId(val value: String) : Serializable

/**
 * A coupon named by the coupon number of a web coupon link (e.g. /c/x/123). The coupon service
 * knows the coupons by this number too.
 */
class TaltelinCouponNumber(value: String) : CouponId(value)
