/*
 * Refreshes ESPOT data for the AllCoupons scope by passing division and store numbers to
 * CouponEspotRepository on the IO dispatcher. A null number is sent as an empty string, so the
 * repository never receives null.
 */
package com.taltelin.mobile.couponsreformation.cache

import com.taltelin.mobile.coupon.espot.repo.CouponEspotRepository
import com.taltelin.mobile.coupon.espot.repo.model.CouponEspotScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Interactor for managing interactions with the Coupon ESPOT cache.
 */
class CouponEspotCacheInteractor
@Inject constructor(
    private val couponEspotRepository: CouponEspotRepository
) {

    suspend fun refreshEspots(
        divisionNumber: String?,
        storeNumber: String?
    ) {
        withContext(Dispatchers.IO) {
            couponEspotRepository.refresh(CouponEspotScope.AllCoupons, divisionNumber ?: "", storeNumber ?: "")
        }
    }
}
