/*
 * Drives the espot deep-search results screen. It builds a query map from espot fields and fetches
 * pages of products through SearchRepository. It publishes Loading, Success or Error view states
 * through deepSearchResultLiveData. The latest successful result, kept in
 * previousDeepSearchResult, is shared by pagination, the starting index, the more-pages check,
 * error recovery and the cart-quantity refresh. searchDataCache keeps the parameters of the last
 * successful search so later page requests reuse them. intentArgs should be assigned before
 * searches or analytics run, because modality, source view, fulfilment type and category name are
 * read from it.
 */
package com.taltelin.mobile.home.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.model.ErrorStateData
import com.taltelin.mobile.home.search.model.LoadingStateData
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.SearchDataCache
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseSearchAnalytics
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseUpdateSearchResults
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Handles the search results for espot/deep search scenario.
 */
class EspotSearchViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val useCaseUpdateSearchResults: UseCaseUpdateSearchResults,
    private val useCaseSearchAnalytics: UseCaseSearchAnalytics
) : ViewModel() {

    /**
     * Backing state for the results screen; only the Loading state is set synchronously, while
     * results and errors are posted from coroutines.
     */
    private val _deepSearchResultLiveData = MutableLiveData<ViewState<ProductSearchResultData, LoadingStateData, ErrorStateData>>()
    private val _updateCartAndListQuantitiesLiveData = MutableLiveData<List<CartProduct>>()
    /**
     * Read lazily, so the repository's LiveData is fetched on first use; its value is null while
     * nothing has been set, and getModality then returns null.
     */
    private val activeModalityLiveData: LiveData<Modality> by lazy {
        searchRepository.activeModality
    }

    /**
     * Holds the espot parameters of the last successful search; a failed search leaves the earlier
     * parameters in place for pagination.
     */
    private val searchDataCache: SearchDataCache = SearchDataCache()

    val authenticationChangeEvent = SingleLiveEvent<Boolean>()
    /**
     * Fires only when a follow-up page fails while an earlier result exists, alongside re-posting
     * that earlier result.
     */
    val paginationFailedEvent = SingleLiveEvent<SearchErrorData>()
    val updateCartAndListQtyEvent = SingleLiveEvent<Unit>()
    val deepSearchResultLiveData: LiveData<ViewState<ProductSearchResultData, LoadingStateData, ErrorStateData>> = _deepSearchResultLiveData

    val updateCartAndListQuantitiesLiveData: LiveData<List<CartProduct>> = _updateCartAndListQuantitiesLiveData

    /**
     * Last successful result, including products carried over from earlier pages; null until the
     * first success, which makes canFetchNextSetOfProducts false and paging start from index 0.
     */
    private var previousDeepSearchResult: ProductSearchResultData? = null

    /**
     * Public and mutable; it is read again on every call, so changes take effect on the next
     * search or analytics event.
     */
    var intentArgs: SearchIntentArgs = SearchIntentArgs()

    /**
     * Update the products currently being displayed to reflect what is actually in the cart
     */
    fun updateCartAndListQuantities(searchResultProducts: List<CartProduct>) {
        viewModelScope.launch {
            val sourceView = intentArgs.sourceView
            val basketType = sourceView.basketType
            // getModality falls back to the repository's active modality when the intent carries
            // none.
            val modality = getModality()
            val updatedProducts = useCaseUpdateSearchResults.updateCartAndListQuantities(searchResultProducts, basketType, modality)
            // Writing the refreshed list back into the stored result means a later page carries
            // over current quantities rather than stale ones; with no stored result this step is
            // skipped but the list is still posted.
            previousDeepSearchResult?.cartProducts = updatedProducts
            _updateCartAndListQuantitiesLiveData.postValue(updatedProducts)
        }
    }

    fun getModalityType(): ModalityType {
        return useCaseUpdateSearchResults.getModalityType(intentArgs.sourceView, intentArgs.fulfillmentType)
    }

    /**
     * Performs Pagination search with espot parameters from cache for deep search view
     */
    fun performPaginationForEspotSearch(basketType: BasketType) {
        // The term comes from the last successful result and the parameters from the cache, so
        // paging repeats the same query from the next starting index.
        val query = previousDeepSearchResult?.searchTerm ?: ""
        performEspotSearch(query, searchDataCache.espotParameters, basketType, shouldPaginate = true)
    }

    /**
     * Performs espot search with passed parameters
     * @param searchTerm the text that is searched
     * @param parameters the query parameters for espot search
     * @param basketType the basket type of the associated product
     * @param count num of search results in a set
     * @param shouldPaginate if true fetches the products from next page do pagination
     */
    fun performEspotSearch(searchTerm: String,
                           parameters: Map<String, String>,
                           basketType: BasketType,
                           count: Int = 50,
                           shouldPaginate: Boolean = false) {
        // Computed before the coroutine starts, so it reflects the stored result at call time.
        val startingIndex = getStartingIndex(shouldPaginate)
        // setValue delivers Loading at once and must run on the main thread; the full-screen
        // loader is requested only for a new search, not for a further page.
        _deepSearchResultLiveData.setValue(ViewState.Loading(LoadingStateData.EspotSearch(searchTerm = searchTerm, espotCategoryType = 9, showFullLoading = !shouldPaginate)))
        viewModelScope.launch {
            // Uses only the intent's modality here, without getModality's fallback to the active
            // modality.
            val modality = intentArgs.modality
            when (val result = searchRepository.performEspotSearch(searchTerm, parameters, startingIndex, count, basketType = basketType, modality = modality)) {
                is Either.Left -> handleErrorResponse(searchTerm, result.left(), shouldPaginate)
                is Either.Right -> {
                    // Parameters are cached only after success, so paging reuses the last
                    // parameters that returned results.
                    searchDataCache.espotParameters = parameters
                    val searchResultData = result.right()
                    handleSuccessResponse(searchResultData, shouldPaginate)
                    // Analytics are sent after the success state has been posted.
                    useCaseSearchAnalytics.sendDeepSearchAnalytics(searchResultData)
                }
            }
        }
    }

    /**
     * Turns espot fields into a query map and runs a fresh, non-paginated search with the default
     * count of 50.
     */
    fun performEspotSearch(searchTerm: String,
                           monetization: String?,
                           searchModalityType: String?,
                           personalization: String?,
                           basketType: BasketType) {
        val queryItems = getEspotQueryItems(searchTerm, monetization, searchModalityType, personalization)
        performEspotSearch(searchTerm, queryItems, basketType)
    }

    fun addProductAction(product: CartProduct,
                         position: Int,
                         productSearchId: String?,
                         productAnalytic: ProductAnalytic,
                         action: ItemAction): Job {
        // Returns the Job so callers can wait for or cancel the add action; the job belongs to
        // viewModelScope and is cancelled when the ViewModel is cleared.
        return viewModelScope.launch {
            val fulfillmentMethod = intentArgs.fulfillmentType
            val modality = intentArgs.modality
            val sourceView = intentArgs.sourceView
            val basketType = sourceView.basketType
            useCaseUpdateSearchResults.addProductAction(position, product, action, fulfillmentMethod, modality, basketType, null, productSearchId, productAnalytic)
        }
    }

    fun canFetchNextSetOfProducts(): Boolean {
        // Delegates to the stored result; false when no search has succeeded yet.
        return previousDeepSearchResult?.canFetchNextSetOfProducts() == true
    }

    /**
     * Returns the modality passed in the intent;
     * if that is null, the active modality from the repo
     */
    fun getModality(): Modality? {
        return intentArgs.modality ?: activeModalityLiveData.value
    }
    fun sendEspotTappedAnalytics(espot: Espot) = useCaseSearchAnalytics.sendEspotTappedAnalytics(espot)

    fun sendMaxQtyReachedAnalytics(searchType: Int) = useCaseSearchAnalytics.sendMaxQtyReachedAnalytics(searchType, intentArgs.categoryName)

    fun sendViewProductAnalytics(fromViewOptions: Boolean,
                                 product: EnrichedProduct,
                                 itemPosition: Int,
                                 productSearchId: String?,
                                 searchTerm: String) {

        // No view product tracking for REGULARS
        if (intentArgs.sourceView == SourceView.REGULARS) {
            return
        }

        // Same fallback as getModality, so analytics still get a modality type when the intent has
        // none.
        val modality = intentArgs.modality ?: activeModalityLiveData.value
        useCaseSearchAnalytics.sendViewProductAnalytics(
            fromViewOptions = fromViewOptions,
            product = product,
            itemPosition = itemPosition,
            isBroaderCategorySearch = false,
            searchType = 9,
            categoryName = "",
            productSearchId = productSearchId,
            searchTerm = searchTerm,
            modalityType = modality?.modalityType,
            filterData = null,
            empathyClickEvent = null
        )
    }

    fun sendSubcomLimitAnalytics(
        searchType: Int,
        product: CartProduct,
        modalityType: ModalityType
    ) = useCaseSearchAnalytics.sendSubcomLimitAnalytics(searchType, intentArgs.categoryName, product, modalityType, intentArgs.sourceView)

    fun sendCouponAnalytics(searchTerm: String, cartProduct: CartProduct?, itemPosition: Int, action: ProductCouponAnalyticAction?, productSearchId: String?) {
        useCaseSearchAnalytics.sendCouponAnalytics(
            searchTerm,
            9,
            cartProduct,
            itemPosition,
            action,
            productSearchId,
            false,
            null,
            intentArgs.sourceView,
            intentArgs.categoryName,
            intentArgs.searchPageType
        )
    }

    fun getProductAnalytic(searchTerm: String, product: EnrichedProduct, itemPosition: Int, productSearchId: String?, orderId: String? = null, isListItemClick: Boolean = false): ProductAnalytic {
        return useCaseSearchAnalytics.getProductAnalytic(9, searchTerm, product, itemPosition, productSearchId, null, intentArgs.sourceView, "", orderId, isListItemClick)
    }

    fun sendSearchErrorAnalytics(searchErrorData: SearchErrorData?, errorMessage: String) = useCaseSearchAnalytics.sendSearchErrorAnalytics(searchErrorData, errorMessage)

    fun sendUserEngagementAnalytics(usageContext: String) = useCaseSearchAnalytics.sendUserEngagementAnalytics(usageContext)

    private fun handleErrorResponse(searchText: String, searchError: SearchErrorData, isPagination: Boolean) {
        // Copied into a local val so the null check smart-casts and the same instance is posted.
        val previousDeepSearchResult = this@EspotSearchViewModel.previousDeepSearchResult
        // Example: page two fails after page one succeeded, so paginationFailedEvent fires and
        // page one is re-posted as Success to keep the list visible; a failing new search, or
        // paging with nothing stored, shows the Error state instead.
        if (isPagination && previousDeepSearchResult != null) {
            paginationFailedEvent.postValue(searchError)
            _deepSearchResultLiveData.postValue(ViewState.Success(previousDeepSearchResult))
        } else {
            _deepSearchResultLiveData.postValue(ViewState.Error(
                    ErrorStateData(searchText, 9, searchError)))
        }
    }

    /**
     * Example: shouldPaginate true with a stored startingIndexForNextBatch of 50 gives 50;
     * shouldPaginate false gives 0 whatever is stored.
     */
    private fun getStartingIndex(shouldPaginate: Boolean): Int = if (shouldPaginate) previousDeepSearchResult?.startingIndexForNextBatch ?: 0 else 0

    private fun handleSuccessResponse(searchResultData: ProductSearchResultData, isPagination: Boolean) {
        if (isPagination) {
            // For a follow-up page, the products already shown are handed to the new result so it
            // also holds the earlier pages; a new search keeps only its own products.
            searchResultData.prependPreviousSearchProducts(previousDeepSearchResult?.cartProducts ?: emptyList())
        }
        // Stored before posting so the next pagination call and canFetchNextSetOfProducts see this
        // result.
        previousDeepSearchResult = searchResultData
        _deepSearchResultLiveData.postValue(ViewState.Success(searchResultData))
    }

    private fun getEspotQueryItems( query: String?,
                                    monetization: String?,
                                    searchModalityType: String?,
                                    personalization: String?): Map<String, String> {
        // Null inputs add no entry, and the deep-search key is always added with the string true.
        // Example: term "shoes", monetization null, the other two set gives four entries: query,
        // fulfillment, personalization and the deep-search key.
        val espotQueryMap = mutableMapOf<String, String>()
        query?.let { espotQueryMap[QUERY] = it }
        monetization?.let { espotQueryMap[MONET] = it }
        searchModalityType?.let { espotQueryMap[FULFILLMENT_TYPE] = it }
        personalization?.let { espotQueryMap[PERSONALIZATION] = it }
        espotQueryMap[DEEP_SEARCH_TYPE] = true.toString()
        return espotQueryMap
    }

    /**
     * Keys of the espot query map built by getEspotQueryItems.
     */
    internal companion object {
        private const val QUERY = "query"
        private const val MONET = "monet"
        private const val FULFILLMENT_TYPE = "fulfillment"
        private const val PERSONALIZATION = "personalization"
        private const val DEEP_SEARCH_TYPE = "deepsearch:"
    }
}
