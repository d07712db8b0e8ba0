package com.taltelin.mobile.commons.service

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.espot.Espot
import kotlinx.android.parcel.Parcelize

/**
 * The product catalog's reply to a product search: one page of products with the search's
 * metadata, e-spots and quick filters.
 */
class ProductJsonWrapper(
    @Expose @SerializedName("metaData") val metaData: MetaData,
    @Expose @SerializedName("products") val productList: List<EnrichedProduct>?,
    @Expose @SerializedName("eSpots") val eSpots: List<Espot>?,
    @Expose @SerializedName("quickFilters") val quickFilters: List<QuickFilter>?
) {

    /**
     * About a search as a whole.
     *
     * @property totalCount How many products match the search in all
     * @property id The search's id
     * @property isBroaderCategorySearch Whether the service searched a broader category because
     * the term matched nothing
     */
    @Parcelize
    data class MetaData(
        @Expose @SerializedName("totalCount") val totalCount: Int,
        @Expose @SerializedName("id") val id: String?,
        @Expose @SerializedName("broaderCategorySearch") val isBroaderCategorySearch: Boolean = false,
        @Expose @SerializedName("searchResultsMessages") var searchResultsMessages: List<SearchResultsMessage>? = null
    ) : Parcelable

    /**
     * A button that narrows a search with one tap.
     *
     * @property subtitle The button's second line, e.g. a count of matching products
     * @property accessibilityText What a screen reader says for the button
     * @property selected Whether the filter is applied
     * @property iconSelected The icon's URL while applied, empty when none
     * @property iconDeselected The icon's URL while not applied, empty when none
     * @property icons The icons for light and dark mode, if the service sends them
     */
    @Parcelize
    data class QuickFilter(
        @Expose @SerializedName("title") val title: String,
        @Expose @SerializedName("subtitle") var subtitle: String,
        @Expose @SerializedName("accessibilityText") val accessibilityText: String?,
        @Expose @SerializedName("selected") var selected: Boolean,
        @Expose @SerializedName("iconSelected") val iconSelected: String,
        @Expose @SerializedName("iconDeselected") val iconDeselected: String,
        @Expose @SerializedName("icons") val icons: Icons?,
        @Expose @SerializedName("action") val quickFilterAction: QuickFilterAction
    ) : Parcelable
}
