/*
 * Builds and binds the list's toolbar search bar, and runs a store-scoped catalog search for a
 * free-text item, turning the found items into cart products. The view methods work on the view
 * that createSearchView returns. The search reads the banner from the app context and the store
 * from the given modality.
 */
package com.taltelin.mobile.shoppinglist.action

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.shoppinglist.R
import com.taltelin.mobile.util.Either
import javax.inject.Inject

/**
 * The list's search: the bar in the toolbar, and the products found for a free-text item.
 */
open class SearchAction @Inject constructor(
    private val searchClient: SearchClient,
    private val taltelinContext: TaltelinContext
) {

    /** The search bar shown in [parent] (the toolbar). */
    fun createSearchView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.shopping_list_search_view, parent, false)

    /** Shows [hint] and [icon]; a tap runs [onSearch]. */
    fun bindSearchView(searchView: View, hint: String, icon: Drawable?, onSearch: () -> Unit) {
        // The hint fills the bar's text view, with the icon at its start side; a null icon shows
        // none.
        searchView.findViewById<TextView>(R.id.shopping_list_search_text).apply {
            text = hint
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
        }
        // The whole bar takes the tap, not just its text.
        searchView.setOnClickListener { onSearch() }
    }

    fun toggleSearchViewVisibility(searchView: View, visible: Boolean) {
        // Uses GONE, not INVISIBLE, so the hidden bar takes no room in the toolbar.
        searchView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The first products found for [itemName] at the store of [modality]. */
    suspend fun fetchSimilarItemsForFreeFormItem(
        itemName: String,
        modality: Modality
    ): Either<SearchErrorData, List<CartProduct>> {
        val result = searchClient.searchSynchronous(
            taltelinContext.banner.bannerKey, modality.divisionNumber, modality.storeNumber, itemName,
            0, SIMILAR_ITEMS, null, null, null, DEEP_SEARCH, modality.modalityType.name, null, null,
            null, false, false
        )
        // A failure passes the search error through unchanged. A success keeps each found item, in
        // order, as a CartProduct, so a search with no hits gives an empty list.
        return when (result) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> Either.Right(result.value.arrayListOfItems.map { CartProduct(it) })
        }
    }

    private companion object {
        const val SIMILAR_ITEMS = 10
        const val DEEP_SEARCH = 1
    }
}
