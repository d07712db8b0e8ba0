/*
 * Loads search categories from the network into the shared category cache. fetchSearchCategories
 * checks its inputs and the cache's freshness for the key, stamps the key, then enqueues the API
 * call. The callback stores the result, or clears the cache on failure. The deep-search query flag
 * comes from an A/B experiment variant.
 */
package com.taltelin.mobile.search.category.service

import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.krogerabacus.AbacusClient
import com.taltelin.mobile.krogerabacus.AbacusExperiment
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.model.SearchCategories
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SearchCategoryFetcher @Inject constructor(
    private val searchCategoriesApi: SearchCategoriesApi,
    private val searchCategoryCacheManager: SearchCategoryCacheManager,
    private val abacusClient: AbacusClient
) {

    fun fetchSearchCategories(storeNumber: String?, divisionNumber: String?, banner: String?) {
        // Any null or blank argument makes the whole call a no-op.
        if (!(storeNumber.isNullOrBlank() || divisionNumber.isNullOrBlank() || banner.isNullOrBlank())) {
            // The cache key is the division followed by the store, so division "014" and store
            // "00123" give "01400123".
            val storeDivisionNumber = divisionNumber + storeNumber
            if (!searchCategoryCacheManager.isCacheValid(storeDivisionNumber)) {
                // The stamp is written before the request is enqueued, so it is already recorded
                // while the response is pending.
                searchCategoryCacheManager.setTimeStamp(storeDivisionNumber)
                searchCategoriesApi.fetchSearchCategories(
                    divisionNumber,
                    storeNumber,
                    banner,
                    shouldPerformEmpathyDeepSearch()
                )
                    .enqueue(handleSearchCategoryCallback(storeDivisionNumber))
            }
        }
    }

    private fun handleSearchCategoryCallback(divisionStoreNumber: String) =
        object : Callback<SearchCategories> {
            override fun onFailure(call: Call<SearchCategories>, t: Throwable) {
                // A transport failure clears the whole cache, not just this key.
                searchCategoryCacheManager.clearCache()
            }

            override fun onResponse(call: Call<SearchCategories>?, response: Response<SearchCategories>?) {
                val categories = response?.body()
                // Only a successful response with a body is stored; otherwise nothing changes and
                // the stamp stays.
                if (response?.isSuccessful == true && categories != null) {
                    searchCategoryCacheManager.setCategoriesForStore(divisionStoreNumber, categories)
                }
            }
        }

    /**
     * True only when the experiment client returns variant B.
     */
    fun shouldPerformEmpathyDeepSearch(): Boolean =
        abacusClient.getVariant(
            AbacusExperiment.EMPATHY_DEEP_SEARCH,
            BootstrapFeatureWrapper.BootstrapFeature.ABTest_Empathy_Deep_Search
        ) == Variant.B
}
