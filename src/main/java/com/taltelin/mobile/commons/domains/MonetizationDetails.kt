package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What makes a product a sponsored (monetized) result: the ad impression it was shown for, the
 * payload to report back with it, and the ad placement it fills.
 */
@Parcelize
data class MonetizationDetails(
    @Expose
    @SerializedName("impressionId")
    val impressionId: String?,
    @Expose
    @SerializedName("monetizationPayload")
    val monetizationPayload: String?,
    @Expose
    @SerializedName("placementId")
    val placementId: String?
) : Parcelable
