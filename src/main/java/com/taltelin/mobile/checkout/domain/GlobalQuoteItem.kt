package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An item that no shipping quote covers; upc travels under the JSON key gtin13, as in [QuoteItem].
 */
@Parcelize
data class GlobalQuoteItem(
    @Expose @SerializedName("gtin13") val upc: String
) : Parcelable
