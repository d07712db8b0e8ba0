package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The marketplace seller of a product that is not sold by the store itself.
 */
@Parcelize
data class SellerInfo(
    @Expose
    @SerializedName("name")
    val name: String?
) : Parcelable
