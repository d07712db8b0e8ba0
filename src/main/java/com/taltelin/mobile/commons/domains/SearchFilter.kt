package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.commons.service.Nutrition
import kotlinx.android.parcel.Parcelize

/**
 * The brands and nutrition claims a product search is narrowed to, and whether the search should
 * answer with the filter facets of its results.
 */
@Parcelize
data class SearchFilter(
    var shouldIncludeFacets: Boolean = false,
    var brands: MutableList<Brand> = mutableListOf(),
    var nutritions: MutableList<Nutrition> = mutableListOf(),
    var isOnlyMegaEventItems: Boolean = false
) : Parcelable {

    fun hasBrands() = brands.isNotEmpty()

    fun hasNutritions() = nutritions.isNotEmpty()

    /** True when the search is narrowed to nothing. */
    fun isDefault() = !hasBrands() && !hasNutritions()

    companion object {
        @JvmStatic
        val default: SearchFilter get() = SearchFilter()

        @JvmStatic
        val defaultWithFacets: SearchFilter get() = SearchFilter(shouldIncludeFacets = true)
    }
}
