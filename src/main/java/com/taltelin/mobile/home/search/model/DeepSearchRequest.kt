/*
 * Carries the parameters of one search request as a Parcelable value, so it can be passed between
 * Android components in a Bundle; most fields are mutable with defaults.
 */
package com.taltelin.mobile.home.search.model

import android.os.Parcelable
import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.SortItem
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and restores only the primary-constructor properties, so each parameter type
 * must be one it can parcel; JvmOverloads lets Java callers omit trailing arguments.
 */
@Parcelize
data class DeepSearchRequest @JvmOverloads constructor(
    val searchTerm: String = "",
    var startingIndex: Int = 0,
    var searchType: Int = 1,
    val searchSource: String? = null,
    var activeFilter: String? = null,
    var sortTypeQuery: String? = null,
    var taxNumber: String? = null,
    var sortItem: SortItem? = null,
    var finalFilterHierarchy: List<ItemHierarchy>? = null,
    var searchFilter: SearchFilter? = null,
    val eventSource: String? = "",
    var divisionNumber: String = "",
    var storeNumber: String = "",
    var bannerKey: String = "",
    val fulfillment: String? = null,
    val eSpotParameters: Map<String, String> = emptyMap(),
    val resultsCount: Int = 50,
    val broaderCategorySearchStatus: String? = null
) : Parcelable
