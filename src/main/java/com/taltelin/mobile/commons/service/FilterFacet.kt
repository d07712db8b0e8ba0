package com.taltelin.mobile.commons.service

import android.os.Parcelable

/**
 * A value of a search results filter, such as a brand, with the number of results that have it.
 */
abstract class FilterFacet : Parcelable {
    abstract val name: String
    abstract val count: Int

    val facetName: String get() = name

    val displayCount: String get() = count.toString()
}
