package com.taltelin.mobile.digitalcoupons.repo

import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.util.app.ApplicationException
import javax.inject.Inject

/**
 * The shopper's coupons as the coupon service keeps them: those clipped to their card for the
 * store of their active way of shopping.
 */
class CouponRepo @Inject constructor(
    private val refreshInteractor: CouponRefreshInteractor,
    private val userModalityManager: UserModalityManager
) {

    /**
     * The coupons clipped to the shopper's card at the store of the active modality, fetched anew
     * each call ([forceRefresh]: this repository keeps no copy). [categories], when not empty,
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

    companion object {
        const val TYPE_STANDARD = "standard"

        /** Standard coupons only (no cash back or other kinds). */
        val TYPES_STANDARD_ONLY = listOf(TYPE_STANDARD)
    }
}
