package com.taltelin.mobile.digitalcoupons.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A digital coupon that can be clipped (loaded) to the shopper's card.
 *
 * @property id the coupon's id at the coupon service
 * @property description what the coupon saves, as the coupons screen shows it
 * @property category the coupon category it is filed under (e.g. "Dairy"), if any
 */
@Parcelize
data class Coupon @JvmOverloads constructor(
    override val id: String,
    val description: String = "",
    val category: String? = null
) : BaseCoupon, Parcelable {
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
