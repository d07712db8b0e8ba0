/*
 * Runs a predictive product search for a query and turns the matches into cart products for the
 * caller. performSuggestSearch hands the query to PredictiveSearchClient along with a
 * PerformSuggestSearchCallback that holds this helper and the request parameters.
 * handlePredictiveSearchResults then converts the returned items through
 * ProductConverterInteractor, caches their details, may put a free-form entry at the top, and
 * reports the outcome through the caller's callback. performSuggestSearchSuspend is the same entry
 * point, moved onto the IO dispatcher.
 */
package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.service.PredictiveSearchClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.ProductConverterInteractor
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.search.PredictiveTextItemsFilter
import com.taltelin.mobile.util.Either
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuggestSearchHelper(private val taltelinContext: TaltelinContext,
                          private val interactor: ProductConverterInteractor,
                          private val predictiveSearchClient: PredictiveSearchClient,
                          private val enrichedProductFetcher: EnrichedProductFetcher,
                          private val configurationComponent: ConfigurationComponent,
                          private val productRepository: ProductRepository) {

    /**
     * Returns nothing; the outcome reaches the caller only through callback.
     */
    fun performSuggestSearch(basketType: BasketType,
                             enableFreeForm: Boolean,
                             searchQuery: String,
                             division: String,
                             storeNumber: String,
                             banner: String,
                             filter: PredictiveTextItemsFilter?,
                             callback: (Either<String, SuggestSearchResult>) -> Unit) {
        // Banner, store and division go to the client in that order. The callback object gets the
        // query and everything else, but not the banner.
        predictiveSearchClient.fetchPredictiveSearchResults(
            banner,
            storeNumber,
            division,
            searchQuery,
            PerformSuggestSearchCallback(
                this,
                callback,
                basketType,
                enableFreeForm,
                searchQuery,
                filter,
                division,
                storeNumber
            )
        )
    }

    /**
     * Converts the raw predictive results for the given basket type and finishes the request. Only
     * Either.Right is produced here.
     */
    internal fun handlePredictiveSearchResults(basketType: BasketType,
                                               enableFreeForm: Boolean,
                                               searchResults: EnrichedProductResults,
                                               searchQuery: String,
                                               filter: PredictiveTextItemsFilter?,
                                               division: String,
                                               storeNumber: String,
                                               callback: (Either<String, SuggestSearchResult>) -> Unit) {
        interactor.execute(
            searchResults.items,
            basketType,
            object : ProductConverterInteractor.Listener {
                // Runs when conversion finishes; list holds the converted products and is changed
                // in place before it is reported.
                override fun update(list: MutableList<CartProduct>) {

                    // The toggle picks one of two caches for the same raw items, so exactly one is
                    // updated per search, and always before the callback fires.
                    if (configurationComponent.isFeatureToggleEnabled(FeatureSet.FeatureToggle.FEATURE_TOGGLE_PRODUCT_ROOM_MIGRATION)) {
                        // The repository key is division and store number joined with no
                        // separator, so division 7 and store 1234 give 71234.
                        productRepository.updateProductDetails(searchResults.items, "$division$storeNumber")
                    } else {
                        enrichedProductFetcher.updateProductsCache(
                            taltelinContext = taltelinContext,
                            itemList = searchResults.items,
                            division = division,
                            store = storeNumber
                        )
                    }
                    // The free-form entry needs both the flag and a filter; a null filter skips it
                    // even when enableFreeForm is true.
                    if (enableFreeForm) {
                        filter?.let { addFreeFormItem(list, searchQuery, it) }
                    }
                    // The result pairs the untouched search results with the converted list, which
                    // may now start with the free-form entry.
                    callback(Either.Right(SuggestSearchResult(searchResults, list)))
                }
            }
        )
    }

    /**
     * Inserts at index 0 so the typed query comes before every converted product; nothing is added
     * when the filter returns null or an empty optional.
     */
    private fun addFreeFormItem(
        cartProducts: MutableList<CartProduct>,
        searchQuery: String,
        filter: PredictiveTextItemsFilter
    ) {
        filter.generateFreeFormFilterResultItem(searchQuery)?.apply {
            if (isPresent) {
                cartProducts.add(
                    0,
                    ProductConverter.convertFreeFormToCartProduct(get())
                )
            }
        }
    }

    /**
     * Switches to Dispatchers.IO before starting the search, but results still arrive only through
     * callback.
     */
    suspend fun performSuggestSearchSuspend(basketType: BasketType,
                                            enableFreeForm: Boolean,
                                            searchQuery: String,
                                            division: String,
                                            storeNumber: String,
                                            banner: String,
                                            filter: PredictiveTextItemsFilter?,
                                            callback: (Either<String, SuggestSearchResult>) -> Unit) {
        return withContext(Dispatchers.IO) {
            performSuggestSearch(basketType, enableFreeForm, searchQuery, division, storeNumber, banner, filter, callback)
        }
    }
}
