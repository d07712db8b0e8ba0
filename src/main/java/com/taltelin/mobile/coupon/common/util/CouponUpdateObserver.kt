package com.taltelin.mobile.coupon.common.util

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells every coupon list that a coupon was clipped to the card or taken off it, so a list other
 * than the one the shopper tapped shows the coupon's new state too.
 */
@Singleton
class CouponUpdateObserver @Inject constructor() {

    private val updatedCoupons = MutableSharedFlow<String>(extraBufferCapacity = 16)

    /** The ids of the coupons whose state on the card changed, as they change. */
    val updates: Flow<String> = updatedCoupons.asSharedFlow()

    fun couponUpdated(couponId: String) {
        updatedCoupons.tryEmit(couponId)
    }
}
