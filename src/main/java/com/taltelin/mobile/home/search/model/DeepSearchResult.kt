package com.taltelin.mobile.home.search.model

import android.os.Parcelable
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.service.ProductJsonWrapper
import com.taltelin.mobile.espot.Espot
import kotlinx.android.parcel.Parcelize

/**
 * Model that provides results of a deep search query.
 *
 * @see DeepSearchRequest
 */
@Parcelize
data class DeepSearchResult(
        val request: DeepSearchRequest,
        val results: EnrichedProductResults?,
        val eSpots: List<Espot> = listOf(),
        val quickFilters: List<ProductJsonWrapper.QuickFilter> = listOf()
) : Parcelable
