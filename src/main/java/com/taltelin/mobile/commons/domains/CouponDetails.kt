package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import kotlinx.android.parcel.Parcelize

/**
 * A product's coupons as the catalogue sends them: the one that saves the most, and how many
 * coupons apply to the product.
 */
@Parcelize
data class CouponDetails(
    @Expose val mostRelevantCoupon: Coupon? = null,
    @Expose val couponsCount: Int = 0,
    @Expose val associatedCouponCount: Int = 0
) : Parcelable
