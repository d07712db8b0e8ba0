/*
 * Models a quote option read from JSON; the fields without @Expose stay out of Gson when it
 * requires that annotation, yet Parcelize still parcels them.
 */
package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

@Parcelize
data class QuoteOption(
    @Expose val id: String,
    @Expose val capacity: Int,
    @Expose val cost: String,
    @Expose val promo: String?,
    @Expose val description: String,
    @Expose val code: String,
    @Expose val name: String,

    var selected: Boolean = false,

    val free: Boolean = false,

    var vendorId: String? = null,
    var vendorName: String? = null,

    var expiration: QuoteExpiration? = null

) : Parcelable {

    // Sums the numbers following "D " in cost and, when present, promo.
    fun getCostValue(): Double {
        val base = cost.substringAfter("D ").toDouble()
        return promo?.let { base + it.substringAfter("D ").toDouble() } ?: base
    }

}
