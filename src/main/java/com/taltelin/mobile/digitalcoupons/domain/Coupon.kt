package com.taltelin.mobile.digitalcoupons.domain

import android.os.Parcelable
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * A digital coupon that can be clipped (loaded) to the shopper's card.
 *
 * @property id the coupon's id at the coupon service
 * @property description what the coupon saves, as the coupons screen shows it
 * @property category the coupon category it is filed under (e.g. "Dairy"), if any
 * @property expirationDate the last day it can be redeemed (yyyy-MM-dd), if it ends
 * @property longDescription the details its page shows when expanded
 * @property legal the terms printed under the details
 * @property upcs the products it applies to (its qualifying products)
 * @property programs the savings programs it belongs to
 */
@Parcelize
data class Coupon @JvmOverloads constructor(
    override val id: String,
    val description: String = "",
    val category: String? = null,
    val expirationDate: String? = null,
    val longDescription: String? = null,
    val legal: String? = null,
    val upcs: List<String>? = null,
    val programs: List<Program>? = null
) : BaseCoupon, Parcelable {
    /** Whether a clip of the coupon is in flight; the product page's coupon list clears it when the clip fails. */
    @IgnoredOnParcel
    var processing: Boolean = false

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
