/*
 * Runs a product search through StoreProductSearchManager, wraps each returned product in an
 * InStoreV3Product and keeps the latest list for reading back through currentSearchItems.
 */
package com.taltelin.mobile.instore.v3.interactors

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.instore.v3.models.InStoreV3Product
import javax.inject.Inject

class InStoreV3StoreManager @Inject constructor(
    private val storeProductSearchManager: StoreProductSearchManager
) {
    /**
     * Replaced on every search, even by an empty list, and empty until the first search finishes.
     */
    private var searchItems: List<InStoreV3Product> = emptyList()

    val currentSearchItems: List<InStoreV3Product>
        get() = searchItems

    suspend fun searchForProducts(searchKey: String): List<InStoreV3Product> {
        val products = storeProductSearchManager.getSearchedProducts(searchKey)
        searchItems = convertToStoreProducts(products)
        return searchItems
    }

    private fun convertToStoreProducts(searchedProducts: List<EnrichedProduct>?): List<InStoreV3Product> {
        // A null product list becomes an empty list, so callers never get null.
        return searchedProducts?.map {
            InStoreV3Product(it)
        } ?: emptyList()
    }
}
