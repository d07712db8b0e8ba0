package com.taltelin.mobile.commons.service

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A message the search service sends with its results, e.g. that a broader search was made.
 *
 * @property priority Lower values come first
 */
@Parcelize
data class SearchResultsMessage(
    @Expose @SerializedName("message") val message: String,
    @Expose @SerializedName("priority") val priority: Int
) : Parcelable
