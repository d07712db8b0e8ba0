/*
 * Adds a coupon to the card through the web service on the IO dispatcher and reports the outcome
 * to analytics, rethrowing failures to the caller.
 */
package com.taltelin.mobile.couponsreformation.interactor

import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CouponAddInteractor @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val couponWebServiceAdapter: CouponWebServiceAdapter,
    private val couponServiceAnalyticsInteractor: CouponServiceAnalyticsInteractor
) {
    /**
     * Suspends until the web call ends; success is reported only after addCouponsToCard returns
     * without throwing.
     */
    suspend fun execute(coupon: Coupon) {
        withContext(Dispatchers.IO) {
            try {
                couponWebServiceAdapter.addCouponsToCard(taltelinContext, coupon.id)
                couponServiceAnalyticsInteractor.handleAddSuccess(coupon)
            } catch(error: Throwable) {
                couponServiceAnalyticsInteractor.handleModifyError(coupon, error)
                // Rethrown so callers still see the failure after it is logged.
                throw error
            }
        }
    }

    /**
     * Callback receiving the add result wrapped in Lce.
     */
    interface Listener {
        fun update(couponAddLce: Lce<in CouponAddSuccess>)
    }

    /**
     * Singleton marking a successful add; it carries no data.
     */
    object CouponAddSuccess
}
