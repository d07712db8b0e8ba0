/*
 * Turns the outcomes of coupon add, remove and refresh calls into CouponServiceEvent objects and
 * posts each one. Each method builds one event from a response type (Success or Error) and a
 * service type (Modify or Refresh), attaches the coupon when one is given and an error message on
 * failure, then calls post.
 */
package com.taltelin.mobile.couponsreformation.analytics

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.service.CouponServiceEvent
import com.taltelin.mobile.service.ServiceEvent
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.util.app.ApplicationException

import javax.inject.Inject

class CouponServiceAnalyticsInteractor @Inject constructor() {

    /**
     * Uses the same Modify service type as adding, but the event carries no coupon.
     */
    fun handleRemoveSuccess() {
        CouponServiceEvent(
            ServiceEvent.ServiceResponseType.Success,
            CouponServiceEvent.CouponServiceType.Modify
        ).post()
    }

    fun handleAddSuccess(coupon: Coupon) {
        CouponServiceEvent(
            ServiceEvent.ServiceResponseType.Success,
            CouponServiceEvent.CouponServiceType.Modify,
            coupon
        ).post()
    }

    fun handleModifyError(coupon: Coupon, throwable: Throwable) {
        CouponServiceEvent(
            ServiceEvent.ServiceResponseType.Error,
            CouponServiceEvent.CouponServiceType.Modify,
            coupon
        ).apply {
            // The error code is 0 here, and the message comes straight from the throwable, so it
            // may be null.
            setError(0, throwable.message)
        }.post()
    }

    fun handleRefreshSuccess() {
        CouponServiceEvent(
            ServiceEvent.ServiceResponseType.Success,
            CouponServiceEvent.CouponServiceType.Refresh
        ).post()
    }

    fun handleRefreshError(throwable: Throwable) {
        CouponServiceEvent(
            ServiceEvent.ServiceResponseType.Error,
            CouponServiceEvent.CouponServiceType.Refresh
        ).apply {
            // A non-blank user-facing message from an ApplicationException is preferred; any other
            // throwable, or a blank user-facing message, falls back to the raw throwable message.
            if (throwable is ApplicationException && !StringUtil.isNullOrBlank(throwable.userFacingMessage)) {
                setError(0, throwable.userFacingMessage)
            } else {
                setError(0, throwable.message)
            }
        }.post()
    }
}
