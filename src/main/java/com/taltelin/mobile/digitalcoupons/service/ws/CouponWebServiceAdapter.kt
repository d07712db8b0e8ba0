/*
 * Every public method runs its request through call(), which turns an IOException or a non-success
 * status into ApplicationException. The two fetches then pass through bodyOf(), while clip and
 * unclip return nothing because their answer is Void.
 */
package com.taltelin.mobile.digitalcoupons.service.ws

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.http.Response
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ErrorResponse
import java.io.IOException
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * Calls the coupon service: fetches the coupons, and clips coupons to or unclips them from the
 * shopper's card. Every call blocks and throws [ApplicationException] when it fails.
 */
class CouponWebServiceAdapter @Inject constructor(retrofit: Retrofit) {

    /**
     * Retrofit builds the interface implementation once for each adapter instance.
     */
    private val api: CouponApi = retrofit.create(CouponApi::class.java)

    @Throws(ApplicationException::class)
    fun getCoupons(taltelinContext: TaltelinContext): CouponProgram =
        bodyOf(call { api.getCoupons(taltelinContext.banner.bannerKey).execute() })

    /**
     * The coupons clipped to the shopper's card, for the store they shop.
     */
    @Throws(ApplicationException::class)
    fun getCouponsForPlusCard(taltelinContext: TaltelinContext, storeNumber: String, divisionNumber: String): CouponProgram =
        bodyOf(call { api.getCardCoupons(taltelinContext.banner.bannerKey, storeNumber, divisionNumber).execute() })

    @Throws(ApplicationException::class)
    fun addCouponsToCard(taltelinContext: TaltelinContext, couponId: String) {
        call { api.addToCard(couponId).execute() }
    }

    @Throws(ApplicationException::class)
    fun removeCouponsFromCard(taltelinContext: TaltelinContext, couponId: String) {
        call { api.removeFromCard(couponId).execute() }
    }

    private fun <T> call(execute: () -> Response<T, ErrorResponse>): Response<T, ErrorResponse> {
        val response = try {
            execute()
        } catch (e: IOException) {
            // A network failure keeps the IOException's message as the first argument and always
            // gets GENERIC_ERROR as the second.
            throw ApplicationException(e.message, GENERIC_ERROR)
        }
        // A 404, for example, throws "Coupon service: HTTP 404" with the server's detailMessage
        // when an error body was parsed, and GENERIC_ERROR otherwise.
        if (!response.isSuccessful) {
            throw ApplicationException(
                "Coupon service: HTTP ${response.code()}",
                response.error()?.detailMessage ?: GENERIC_ERROR
            )
        }
        return response
    }

    /**
     * A successful status with no body still fails for the fetches, so callers never receive a
     * null CouponProgram.
     */
    private fun <T> bodyOf(response: Response<T, ErrorResponse>): T =
        response.body() ?: throw ApplicationException("Coupon service: empty answer", GENERIC_ERROR)

    private companion object {
        const val GENERIC_ERROR = "Coupons are not available right now. Please try again."
    }
}
