/*
 * Forwards a coupon's added-to-card state to CouponRepo as a task on the injected executor, so the
 * call returns before the repository handles it.
 */
package com.taltelin.mobile.couponsreformation.cache

import com.taltelin.mobile.digitalcoupons.repo.CouponRepo

import java.util.concurrent.Executor

import javax.inject.Inject

class CouponSubGroupMapperInteractor @Inject constructor(
    private val executor: Executor,
    private val couponRepo: CouponRepo
) {

    fun handleCouponLoadedToCardForCouponSubGroupMapper(couponId: String, addedToCard: Boolean) {
        executor.execute(object : Runnable {
            override fun run() {
                couponRepo.handleCouponLoadedToCardForCouponSubGroupMapper(couponId, addedToCard)
            }
        })
    }
}
