package com.taltelin.mobile.commons.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A nutrition or dietary claim (such as "Organic") the search results can be filtered by.
 */
@Parcelize
data class Nutrition(
    @Expose @SerializedName("name") override val name: String,
    @Expose @SerializedName("count") override val count: Int = 0
) : FilterFacet()
