/*
 * Reads and writes single coupons through CouponRetriever and CouponPersistor, supplying the
 * shared ContentResolver and TaltelinContext so callers need only the coupon or its id. Both calls
 * run on the caller's thread rather than on an executor.
 */
package com.taltelin.mobile.couponsreformation.cache

import android.content.ContentResolver

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever
import com.taltelin.mobile.util.app.Optional

import javax.inject.Inject

class MostRelevantCouponCacheInteractor @Inject constructor(
    private val contentResolver: ContentResolver,
    private val couponPersistor: CouponPersistor,
    private val couponRetriever: CouponRetriever,
    private val taltelinContext: TaltelinContext
) {

    /**
     * Returns the retriever's Optional unchanged for the single coupon id.
     */
    fun fetchCoupons(couponId: String): Optional<Coupon> {
        return couponRetriever.fetchCoupon(taltelinContext, contentResolver, couponId)
    }

    fun updateCoupon(coupon: Coupon) {
        couponPersistor.update(coupon, contentResolver)
    }
}
