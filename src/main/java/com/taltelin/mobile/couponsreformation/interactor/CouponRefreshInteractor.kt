/*
 * Fetches the coupon program from the web service on the IO dispatcher, choosing between the
 * general and plus-card requests, and reports ApplicationException failures to analytics before
 * rethrowing.
 */
package com.taltelin.mobile.couponsreformation.interactor

import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.util.app.ApplicationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CouponRefreshInteractor @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val couponWebServiceAdapter: CouponWebServiceAdapter,
    private val couponServiceAnalyticsInteractor: CouponServiceAnalyticsInteractor
) {
    /**
     * With the defaults (false, null, null) the general getCoupons request is made.
     */
    suspend fun execute(
        userCoupons: Boolean = false,
        storeNumber: String? = null,
        divisionNumber: String? = null
    ): CouponProgram {
        return withContext(Dispatchers.IO) {
            try {
                fetchCoupons(userCoupons, storeNumber, divisionNumber)
            } catch (error: ApplicationException) {
                couponServiceAnalyticsInteractor.handleRefreshError(error)
                throw error
            }
        }
    }

    private fun fetchCoupons(
        userCoupons: Boolean,
        storeNumber: String?,
        divisionNumber: String?
    ): CouponProgram = if (!(userCoupons && storeNumber != null && divisionNumber != null)) {
        couponWebServiceAdapter.getCoupons(taltelinContext)
    } else {
        // Both numbers are smart-cast to non-null here by the check above.
        couponWebServiceAdapter.getCouponsForPlusCard(taltelinContext, storeNumber, divisionNumber)
    }

    /**
     * Callback receiving the fetched program wrapped in Lce.
     */
    interface Listener {
        fun update(couponRefreshLce: Lce<in CouponProgram>)
    }
}
