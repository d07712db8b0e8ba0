package com.taltelin.mobile.digitalcoupons.repo

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The coupons kept on the device: those the coupon service offered at the last refresh, in its
 * order, and which of them are on the shopper's card. Lists read it without a call to the service.
 */
@Singleton
class CouponRepo @Inject constructor() {

    private var coupons: List<Coupon> = emptyList()

    private val addedToCard = HashSet<String>()

    /** Keeps [offered] in place of the stored coupons, [onCard] the ids clipped to the card. */
    @Synchronized
    fun storeCoupons(offered: List<Coupon>, onCard: Set<String>) {
        coupons = offered
        addedToCard.clear()
        addedToCard.addAll(onCard)
    }

    /** Marks the coupon [couponId] as clipped to the card or taken off it. */
    @Synchronized
    fun setAddedToCard(couponId: String, added: Boolean) {
        if (added) addedToCard.add(couponId) else addedToCard.remove(couponId)
    }

    @Synchronized
    fun isAddedToCard(couponId: String): Boolean = couponId in addedToCard

    /** Every stored coupon, in the service's order. */
    @Synchronized
    fun getAllCoupons(): List<Coupon> = coupons

    /** The first [limit] stored coupons that are not on the card. */
    @Synchronized
    fun getAllNonAddedCouponsSynchronously(limit: Int): List<Coupon> =
        coupons.filterNot { it.id in addedToCard }.take(limit)
}
