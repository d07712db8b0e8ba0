package com.taltelin.mobile.loyalty.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Model to request a physical shopper card update
 */
@Parcelize
data class UpdatePhysicalShopperCardRequest(
    @SerializedName("shopperCardNumber")
    @Expose
    private val cardNumber: String,
    @SerializedName("customerLastName")
    @Expose
    private val lastName: String,
    @SerializedName("preferredStoreDivisionNumber")
    @Expose
    private val division: String
) : Parcelable
