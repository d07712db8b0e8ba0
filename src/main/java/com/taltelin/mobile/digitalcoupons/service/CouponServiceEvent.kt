package com.taltelin.mobile.digitalcoupons.service

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.service.ServiceEvent

/**
 * Posted when a coupon call ends: clipping or unclipping a coupon ([CouponServiceType.Modify]) or
 * fetching the coupons ([CouponServiceType.Refresh]).
 *
 * @property coupon the coupon clipped or unclipped, when the call was about one
 */
class CouponServiceEvent @JvmOverloads constructor(
    responseType: ServiceResponseType,
    val serviceType: CouponServiceType,
    val coupon: Coupon? = null
) : ServiceEvent(responseType) {

    enum class CouponServiceType {
        Modify,
        Refresh
    }

    var errorCode: Int = 0
        private set
    var errorMessage: String? = null
        private set

    /**
     * Records why the call failed.
     */
    fun setError(code: Int, message: String?) {
        errorCode = code
        errorMessage = message
    }
}
