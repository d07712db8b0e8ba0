package com.taltelin.mobile.commons

import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.modality.ModalityType
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Caches the products that searches return, per store, so screens can show a product's details
 * again without asking the catalog. A store is its division number followed by its store number.
 */
@Singleton
class EnrichedProductFetcher @Inject constructor() {

    /** The catalog, asked for products not cached (set by injection; a provider, as it caches here). */
    @Inject
    lateinit var searchClient: Provider<SearchClient>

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

    /**
     * The products of the store with [upcs]; with [fetchMissing], those not cached are first asked
     * of the catalog.
     */
    suspend fun getProductsForUpcs(
        taltelinContext: TaltelinContext,
        division: String,
        store: String,
        banner: String,
        upcs: List<String>,
        inclusions: List<String>,
        fetchMissing: Boolean
    ): List<EnrichedProduct> {
        val missing = upcs - getProductsForUpcs(taltelinContext, division, store, banner, upcs, inclusions)
            .mapNotNull { it.upc }.toSet()
        if (fetchMissing && missing.isNotEmpty()) {
            refreshProductsCache(taltelinContext, division, banner, store, missing, inclusions, true)
        }
        return getProductsForUpcs(taltelinContext, division, store, banner, upcs, inclusions)
    }

    /**
     * Asks the catalog for the products with [upcs] at the store (its in-store prices when
     * [inStore]) and caches what it finds, which it returns.
     */
    suspend fun refreshProductsCache(
        taltelinContext: TaltelinContext,
        division: String,
        banner: String,
        store: String,
        upcs: List<String>,
        inclusions: List<String>,
        inStore: Boolean
    ): List<EnrichedProduct> {
        val found = upcs.mapNotNull { upc ->
            searchClient.get().searchSynchronous(
                banner, division, store, upc, 0, 1, null, null, null, UPC_SEARCH_TYPE,
                if (inStore) ModalityType.IN_STORE.value else null, null, null, null, false, false
            ).rightOrNull()?.items?.firstOrNull { it.upc == upc }
        }
        updateProductsCache(taltelinContext, found, division, store)
        return found
    }

    private companion object {
        const val UPC_SEARCH_TYPE = 1
    }
}
