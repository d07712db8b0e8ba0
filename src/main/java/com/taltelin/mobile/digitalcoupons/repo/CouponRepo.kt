package com.taltelin.mobile.digitalcoupons.repo

import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The shopper's coupons as the coupon service keeps them: those clipped to their card for the
 * store of their active way of shopping. It also keeps on the device the coupons the service offered
 * at the last refresh, in its order, and which of them are on the card: lists read those without a
 * call to the service.
 */
@Singleton
class CouponRepo @Inject constructor(
    private val refreshInteractor: CouponRefreshInteractor,
    private val userModalityManager: UserModalityManager
) {

    /**
     * The coupons clipped to the shopper's card at the store of the active modality, fetched anew
     * each call ([forceRefresh]: not the coupons kept below). [categories], when not empty,
     * keeps those filed under one of them; [searchText], for a search, those whose description
     * holds it; [types] the coupons of those types (a coupon the service gives no type is a
     * standard one); [start] skips that many. Without a store, or when the service fails, there
     * are none.
     */
    suspend fun getMyCoupons(
        categories: List<String>,
        start: Int,
        searchText: String,
        forceRefresh: Boolean,
        isSearch: Boolean,
        types: List<String>
    ): List<Coupon> {
        val store = userModalityManager.getActiveModality() ?: return emptyList()
        val clipped = try {
            refreshInteractor.execute(true, store.storeNumber, store.divisionNumber).coupons
        } catch (e: ApplicationException) {
            return emptyList()
        }
        return clipped
            .filter { categories.isEmpty() || it.category in categories }
            .filter { !isSearch || searchText.isBlank() || it.description.contains(searchText, ignoreCase = true) }
            .filter { TYPE_STANDARD in types }
            .drop(start)
    }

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

    companion object {
        const val TYPE_STANDARD = "standard"

        /** Standard coupons only (no cash back or other kinds). */
        val TYPES_STANDARD_ONLY = listOf(TYPE_STANDARD)
    }
}
