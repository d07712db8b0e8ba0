package com.taltelin.mobile.analytics.domain.list

import android.os.Parcelable
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.home.search.SearchType
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * The search a product was found by, carried to the product's page for its analytics: the
 * search's id, the term typed (or chosen), how the search was made and the filters it ran with.
 * A product reached with only a search id counts as a typed (deep) search with no term.
 */
@Parcelize
data class SearchInfo(
    val searchId: String? = null,
    val searchTerm: String = "",
    val searchType: SearchType = SearchType.DEEP_SEARCH,
    val filterData: FilterDataResult? = null
) : Parcelable {

    /** The search's id, as the analytics builders name it. */
    @IgnoredOnParcel
    val productSearchId: String? = searchId

    /** The filters the search ran with, as the analytics builders name them. */
    @IgnoredOnParcel
    val filterDataResult: FilterDataResult? = filterData
}
