package com.taltelin.mobile.commons.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A brand the search results can be filtered by.
 */
@Parcelize
data class Brand(
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("count") override val count: Int = 0
) : FilterFacet()
