package com.taltelin.mobile.couponsreformation.repository

import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject

/**
 * The coupon service behind the coupons kept on the device ([CouponRepo]): a refresh stores the
 * coupons offered and those on the card; clipping and unclipping change the card, then the stored
 * state. Each call throws [ApplicationException] when the service fails.
 */
class CouponRepository @Inject constructor(
    private val refreshInteractor: CouponRefreshInteractor,
    private val addInteractor: CouponAddInteractor,
    private val removeInteractor: CouponRemoveInteractor,
    private val couponRepo: CouponRepo,
    private val storeManager: StoreManagerComponent
) {

    /**
     * Reads the coupons offered and those on the card into [CouponRepo]. The card is read for the
     * preferred store; without one no coupon counts as clipped.
     */
    @Throws(ApplicationException::class)
    suspend fun refreshCoupons() {
        val offered = refreshInteractor.execute().coupons
        val store = storeManager.preferredStore
        val onCard = if (store == null) {
            emptySet()
        } else {
            refreshInteractor.execute(true, store.storeNumber, store.divisionNumber).coupons.map { it.id }.toSet()
        }
        couponRepo.storeCoupons(offered, onCard)
    }

    fun isAddedToCard(coupon: Coupon): Boolean = couponRepo.isAddedToCard(coupon.id)

    /** Clips [coupon] to the card. */
    @Throws(ApplicationException::class)
    suspend fun addCoupon(coupon: Coupon) {
        addInteractor.execute(coupon)
        couponRepo.setAddedToCard(coupon.id, true)
    }

    /** Takes [coupon] off the card. */
    @Throws(ApplicationException::class)
    suspend fun removeCoupon(coupon: Coupon) {
        removeInteractor.execute(coupon)
        couponRepo.setAddedToCard(coupon.id, false)
    }
}
