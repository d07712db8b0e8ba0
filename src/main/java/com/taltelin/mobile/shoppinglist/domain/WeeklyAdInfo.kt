/*
 * Holds a weekly ad's start and end dates plus an optional price string and display name, with
 * Gson names matching the properties.
 */
package com.taltelin.mobile.shoppinglist.domain

import com.google.gson.annotations.SerializedName

data class WeeklyAdInfo(
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("priceString")
    val priceString: String?,
    @SerializedName("displayName")
    val displayName: String?
)
