/*
 * Parcelable pair of filter choice and option lists, each also readable as a single
 * underscore-joined string.
 */
package com.taltelin.mobile.home.search

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterDataResult(
    val filterChoices: List<String>,
    val filterOptions: List<String>
) : Parcelable {
    /**
     * Computed on each read, e.g. ["a", "b"] gives a_b.
     */
    val filterChoicesAsString: String get() = this.filterChoices.joinToString(separator = "_")
    val filterOptionsAsString: String get() = this.filterOptions.joinToString(separator = "_")
}
