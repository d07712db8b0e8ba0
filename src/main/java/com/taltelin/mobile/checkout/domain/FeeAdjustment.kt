package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The service fee of an order: its regular price, the price charged, and the promotion that
 * brought it down, if any.
 */
@Parcelize
data class FeeAdjustment(
    val regularPrice: Double,
    val finalPrice: Double,
    val promotionName: String?
) : Parcelable {

    fun isPromotionExists(): Boolean = promotionName != null
}
