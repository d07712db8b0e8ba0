/*
 * Runs product searches for the user's modality, which is the one passed in or else the user's
 * active one, and turns client responses into product search data. Deep and category searches
 * first write banner, division and store into the request. Every product search also sends an
 * experiment flag to the client. Errors from the client are passed back unchanged. Successful
 * results go through the product converter, and missing lists and metadata get defaults.
 * Predictive and empathy suggestion searches carry a String on the left, while the other searches
 * carry SearchErrorData. Adding a product is handed to the product manager.
 */
package com.taltelin.mobile.home.search.repository

import androidx.lifecycle.LiveData
import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EmpathySuggestionResult
import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.home.search.ProductConverterCoInteractor
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.PredictiveSearchData
import com.taltelin.mobile.home.search.model.PredictiveSearchRequest
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.krogerabacus.AbacusClient
import com.taltelin.mobile.krogerabacus.AbacusExperiment
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductAddResult
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.util.ProductConverter
import com.taltelin.mobile.search.PredictiveTextItemsFilter
import com.taltelin.mobile.util.Either

/**
 * Keeps no state of its own beyond its collaborators, so every call resolves the modality and
 * reads the experiment variant again.
 */
class SearchRepositoryImpl(
    private val searchClient: SearchClient,
    private val taltelinBanner: TaltelinBanner,
    private val userModalityManager: UserModalityManager,
    private val productConverterCoInteractor: ProductConverterCoInteractor,
    private val predictiveTextItemsFilter: PredictiveTextItemsFilter,
    private val productManager: ProductManager,
    private val abacusClient: AbacusClient
) : SearchRepository {

    override suspend fun performDeepSearch(
        deepSearchRequest: DeepSearchRequest,
        basketType: BasketType,
        modality: Modality?
    ): Either<SearchErrorData, ProductSearchResultData> {
        // When no modality is passed and none is active, this returns an empty SearchErrorData
        // before any network call is made.
        val activeModality = getModality(modality) ?: return Either.ofLeft(SearchErrorData())
        // Overwrites the caller's request in place, so the client call below sends the resolved
        // modality's division and store and the app banner key. It must run before that call.
        updateModalityData(deepSearchRequest, activeModality)

        // The modifiable flag is true only when the basket type is BasketType.MODIFIABLE.
        val response = searchClient.searchSynchronous(
            deepSearchRequest.bannerKey,
            deepSearchRequest.divisionNumber,
            deepSearchRequest.storeNumber,
            deepSearchRequest.searchTerm,
            deepSearchRequest.startingIndex,
            deepSearchRequest.resultsCount,
            deepSearchRequest.taxNumber,
            deepSearchRequest.sortTypeQuery,
            deepSearchRequest.searchFilter,
            deepSearchRequest.searchType,
            deepSearchRequest.fulfillment,
            deepSearchRequest.broaderCategorySearchStatus,
            deepSearchRequest.activeFilter,
            deepSearchRequest.searchSource,
            basketType === BasketType.MODIFIABLE,
            shouldPerformEmpathyDeepSearch()
        )

        // Requests without a sort item are labelled with the relevance sort's display name.
        return mapResponseToProductSearchData(
            response,
            basketType,
            deepSearchRequest.sortItem?.displayName ?: SortItem.relevance.displayName
        )
    }

    override suspend fun performSuggestiveSearch(
        predictiveSearchRequest: PredictiveSearchRequest,
        modality: Modality?
    ): Either<String, PredictiveSearchData> {
        // A missing modality does not fail here; the store and division below become empty strings
        // and the predictive call still runs.
        val activeModality = getModality(modality)
        val storeNumber = activeModality?.storeNumber ?: ""
        val divisionNumber = activeModality?.divisionNumber ?: ""

        return when (
            val result = searchClient.predictiveSearchSynchronous(
                taltelinBanner.bannerKey, storeNumber, divisionNumber,
                predictiveSearchRequest.searchTerm
            )
        ) {
            is Either.Left -> result
            is Either.Right -> {
                // Items are converted for the request's basket type, and the list is made mutable
                // so the free-form entry can be inserted.
                val items = result.right().items
                val data = productConverterCoInteractor.run(
                    items,
                    predictiveSearchRequest.basketType
                ).toMutableList()

                // Add free form to top, if enabled
                if (predictiveSearchRequest.enableFreeForm) {
                    // The filter may return null or an empty Optional. Only a present value is
                    // converted and placed at index 0, ahead of every converted product.
                    val freeForm = predictiveTextItemsFilter.generateFreeFormFilterResultItem(predictiveSearchRequest.searchTerm)
                    freeForm?.let { if (it.isPresent) data.add(0, ProductConverter.convertFreeFormToCartProduct(it.get())) }
                }

                // The returned term is the response's searchString, which can differ from the term
                // the caller typed.
                Either.ofRight(
                    PredictiveSearchData(
                        searchTerm = result.right().searchString,
                        cartProducts = data
                    )
                )
            }
        }
    }

    override suspend fun performEspotSearch(
        searchTerm: String,
        parameters: Map<String, String>,
        offset: Int,
        count: Int,
        fromModifyOrder: Boolean,
        basketType: BasketType,
        modality: Modality?
    ): Either<SearchErrorData, ProductSearchResultData> {
        // Espot search takes its division and store straight from the modality, so no request
        // object is mutated.
        val activeModality = getModality(modality) ?: return Either.ofLeft(SearchErrorData())

        // On success the result is converted with the default relevance sort label, because no
        // sort item is passed to this method.
        return when (
            val response = searchClient.eSpotSearchSynchronous(
                searchTerm,
                SearchType.ESPOT_SEARCH.toCficEventSearchType(),
                taltelinBanner.bannerKey,
                activeModality.divisionNumber,
                activeModality.storeNumber,
                parameters,
                offset,
                count,
                fromModifyOrder,
                shouldPerformEmpathyDeepSearch()
            )
        ) {
            is Either.Left -> response
            is Either.Right -> Either.ofRight(response.right().toProductSearchResult(basketType))
        }
    }

    override suspend fun performCategorySearch(
        searchRequest: DeepSearchRequest,
        basketType: BasketType,
        modality: Modality?
    ): Either<SearchErrorData, ProductSearchResultData> {
        val activeModality = getModality(modality) ?: return Either.ofLeft(SearchErrorData())
        updateModalityData(searchRequest, activeModality)
        // A null tax number is sent as an empty string. The arguments after the seventh are named
        // to match the client's parameters.
        val response = searchClient.categorySearchAsync(
            searchRequest.bannerKey,
            searchRequest.divisionNumber,
            searchRequest.storeNumber,
            searchRequest.taxNumber.orEmpty(),
            searchRequest.fulfillment,
            searchRequest.startingIndex,
            searchRequest.resultsCount,
            searchSource = searchRequest.searchSource,
            activeFilter = searchRequest.activeFilter,
            sortTypeQuery = searchRequest.sortTypeQuery,
            searchFilter = searchRequest.searchFilter,
            shouldPerformEmpathyDeepSearch = shouldPerformEmpathyDeepSearch()
        )

        return mapResponseToProductSearchData(
            response,
            basketType,
            searchRequest.sortItem?.displayName ?: SortItem.relevance.displayName
        )
    }

    override suspend fun performEmpathySuggestionSearch(
        searchTerm: String?,
        modality: Modality?
    ): Either<String, EmpathySuggestionResult> {
        // Fails with the fixed message when no modality is passed and none is active.
        val activeModality = getModality(modality)
            ?: return Either.ofLeft(NO_ACTIVE_MODALITY_MESSAGE)

        // A Left result is passed back unchanged, and a Right result is wrapped again with the
        // same value.
        return when (val result = searchClient.empathySuggestionSearchAsync(
            searchTerm, activeModality.divStore
        )) {
            is Either.Left -> result
            is Either.Right -> Either.ofRight(result.right())
        }
    }

    /**
     * Returns the manager's live data on each access, so observers follow modality changes made
     * elsewhere.
     */
    override val activeModality: LiveData<Modality>
        get() = userModalityManager.getActiveModalityLiveData()

    /**
     * The resolved modality may be null, and it is passed on as is. The product manager takes
     * basket type before fulfillment type, which differs from this method's parameter order.
     */
    override suspend fun addProduct(
        product: CartProduct,
        action: ItemAction,
        fulfillmentType: FulfillmentType?,
        modality: Modality?,
        basketType: BasketType
    ): ProductAddResult = productManager.addProduct(product, action, basketType, fulfillmentType, getModality(modality))

    /**
     * No modality is resolved here, because the url and parameters are sent to the client as
     * given. Results get the default relevance sort label.
     */
    override suspend fun performQuickFilterSearch(
        url: String,
        searchString: String,
        parameters: Map<String, String>,
        basketType: BasketType
    ): Either<SearchErrorData, ProductSearchResultData> =
        mapResponseToProductSearchData(
            searchClient.searchSynchronousWithQuickFilters(
                url, parameters, searchString, shouldPerformEmpathyDeepSearch()
            ),
            basketType
        )

    /**
     * Shared by deep, category and quick-filter searches. A Left response is returned as is, and a
     * Right response is converted with the given sort label.
     */
    internal suspend fun mapResponseToProductSearchData(
        searchResponse: Either<SearchErrorData, EnrichedProductResults>,
        basketType: BasketType,
        sortType: String = SortItem.relevance.displayName
    ): Either<SearchErrorData, ProductSearchResultData> {
        return when (searchResponse) {
            is Either.Left -> searchResponse
            is Either.Right -> Either.ofRight(searchResponse.right().toProductSearchResult(basketType, sortType))
        }
    }

    /**
     * Returns null when the filter gives null or an empty Optional. Otherwise it returns the
     * converted free-form product.
     */
    override fun createFreeFormItem(searchTerm: String): CartProduct? =
        predictiveTextItemsFilter.generateFreeFormFilterResultItem(searchTerm)?.run {
            if (isPresent) ProductConverter.convertFreeFormToCartProduct(get()) else null
        }

    /**
     * Writing into the request means later reads of these fields by the caller see the resolved
     * values.
     */
    private fun updateModalityData(request: DeepSearchRequest, modality: Modality) {
        request.bannerKey = taltelinBanner.bannerKey
        request.divisionNumber = modality.divisionNumber
        request.storeNumber = modality.storeNumber
    }

    /**
     * Missing espots and quick filters become empty lists, a missing metadata id becomes an empty
     * string, and the broader-category flag becomes false. The response's search type is copied
     * across.
     */
    internal suspend fun EnrichedProductResults.toProductSearchResult(
        basketType: BasketType,
        sortType: String = SortItem.relevance.displayName
    ): ProductSearchResultData {

        return ProductSearchResultData(
            searchTerm = searchString,
            searchType = searchType,
            espots = espots ?: listOf(),
            cartProducts = productConverterCoInteractor.run(items, basketType).toMutableList(),
            quickFilters = quickFilters ?: listOf(),
            productSearchId = metadata?.id ?: "",
            isBroaderCategorySearch = metadata?.isBroaderCategorySearch ?: false,
            startingIndexForNextBatch = startingPointForNextBatch,
            resultsCount = foundCount,
            metadata = metadata,
            sortType = sortType
        )
    }

    /**
     * Differs from toProductSearchResult: the search type is not set, the product search id stays
     * null when metadata is missing, and the caller's isFiltered flag is recorded.
     */
    override suspend fun convertDeepSearchResult(
        results: EnrichedProductResults,
        basketType: BasketType,
        isFiltered: Boolean,
        sortType: String
    ): ProductSearchResultData {
        return with(results) {
            ProductSearchResultData(
                searchTerm = searchString,
                espots = espots ?: listOf(),
                cartProducts = productConverterCoInteractor.run(items, basketType).toMutableList(),
                isBroaderCategorySearch = metadata?.isBroaderCategorySearch ?: false,
                startingIndexForNextBatch = startingPointForNextBatch,
                resultsCount = foundCount,
                isFiltered = isFiltered,
                quickFilters = quickFilters.orEmpty(),
                metadata = metadata,
                sortType = sortType,
                productSearchId = metadata?.id
            )
        }
    }

    /**
     * Asks the abacus client for the variant on each call. Only Variant.B turns on empathy deep
     * search; every other variant gives false.
     */
    fun shouldPerformEmpathyDeepSearch(): Boolean {
        val variant = abacusClient.getVariant(
            AbacusExperiment.EMPATHY_DEEP_SEARCH,
            BootstrapFeatureWrapper.BootstrapFeature.ABTest_Empathy_Deep_Search
        )
        return variant == Variant.B
    }

    /**
     * An explicitly passed modality always wins over the active one. The result is null only when
     * both are absent.
     */
    private fun getModality(modality: Modality?): Modality? = modality ?: userModalityManager.getActiveModality()

    companion object {
        // Left value returned by empathy suggestion search when no modality can be resolved.
        private const val NO_ACTIVE_MODALITY_MESSAGE = "No active modality found"
    }
}
