package com.taltelin.mobile.commons

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Caches the products that searches return, per store, so screens can show a product's details
 * again without asking the catalog. A store is its division number followed by its store number.
 */
@Singleton
class EnrichedProductFetcher @Inject constructor() {

    private val productsByStore = HashMap<String, MutableMap<String, EnrichedProduct>>()

    /**
     * Caches [itemList] as the latest details of those products at the store. Products without a
     * UPC are left out.
     */
    @Synchronized
    fun updateProductsCache(
        taltelinContext: TaltelinContext,
        itemList: List<EnrichedProduct>,
        division: String,
        store: String
    ) {
        val cache = productsByStore.getOrPut(division + store) { LinkedHashMap() }
        itemList.forEach { product -> product.upc?.let { cache[it] = product } }
    }

    /**
     * The cached products of the store with [upcs], in the order of [upcs]; UPCs not cached are
     * left out.
     */
    @Synchronized
    @JvmOverloads
    fun getProductsForUpcs(
        taltelinContext: TaltelinContext,
        division: String,
        store: String,
        banner: String,
        upcs: List<String>,
        inclusions: List<String> = emptyList()
    ): List<EnrichedProduct> {
        val cache = productsByStore[division + store] ?: return emptyList()
        return upcs.mapNotNull { cache[it] }
    }
}
