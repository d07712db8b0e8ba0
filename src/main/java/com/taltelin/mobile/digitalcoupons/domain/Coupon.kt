package com.taltelin.mobile.digitalcoupons.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A digital coupon that can be clipped (loaded) to the shopper's card.
 *
 * @property id the coupon's id at the coupon service
 */
@Parcelize
data class Coupon(override val id: String) : BaseCoupon, Parcelable {
    companion object {
        /**
         * The coupon list's sort orders, by the index the sort preference stores: expiring soonest,
         * newest, highest value, then by brand.
         */
        @JvmField
        val COUPON_SORT_ORDER_BY: List<String> = listOf(
            "expirationDate ASC",
            "displayStartDate DESC",
            "value DESC",
            "brandName ASC"
        )
    }
}
