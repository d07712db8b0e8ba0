package com.taltelin.mobile.checkout.domain

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * A POJO representing the "fulfillment" request object.
 *
 */
@Parcelize
data class FulfillmentOptionsRequest(
        var banner: String,
        var cartTotal: String,
        @SerializedName("itemCount") var count: String,
        var division: String?,
        var store: String?,
        var zipCode: String?,
        var inStoreDiv: String?,
        var inStoreStore: String?
) : Parcelable
