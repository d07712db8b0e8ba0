/*
 * Runs a product search screen's keyword (deep) searches, category searches, quick-filter searches
 * and follow-up pages through SearchRepository, and publishes each outcome as a Loading, Success
 * or Error ViewState on deepSearchResultLiveData. A search that passes its checks first sets a
 * Loading state on the calling thread, then cancels currentSearchJob and launches the request in
 * viewModelScope. The Either result goes through handleSearchResponse, which updates
 * searchDataCache on success and keeps the result as previousDeepSearchResult. That stored result
 * and the sort-and-filter LiveData are the shared state that pagination, filter changes and
 * modality changes read to build the next request, so those paths expect an earlier successful
 * search. Typed predictive and suggestion terms are fed into conflated channels, with delays read
 * from bootstrap configuration. Many other methods only gather screen context from intentArgs and
 * pass it to the analytics use cases.
 */
package com.taltelin.mobile.home.search.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.FeatureSet
import com.taltelin.mobile.R
import com.taltelin.mobile.abacus.Variant
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.data.model.SearchErrorData
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.commons.service.ProductJsonWrapper
import com.taltelin.mobile.components.network_notification.NetworkMonitor
import com.taltelin.mobile.components.search.SearchValidator
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.BroaderCategorySearchStatus
import com.taltelin.mobile.home.search.filter.model.CategoryLevel
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.EmpathyClickEvent
import com.taltelin.mobile.home.search.model.EmpathyPredictiveSearchData
import com.taltelin.mobile.home.search.model.ErrorStateData
import com.taltelin.mobile.home.search.model.LoadingStateData
import com.taltelin.mobile.home.search.model.PredictiveSearchRequest
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.SearchDataCache
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.model.SortAndFilterIntentData
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseSearchAnalytics
import com.taltelin.mobile.home.search.viewmodel.usecase.UseCaseUpdateSearchResults
import com.taltelin.mobile.krogerabacus.AbacusClient
import com.taltelin.mobile.krogerabacus.AbacusExperiment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.shoppinglist.interactor.ShoppingListInteractor
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.launch

/**
 * Context is used only to read two string resources in handleSuccessResponse.
 * configurationComponent is read once, at construction, for the two delays, and again on each
 * shouldShowSortAndFilterButton call.
 */
class BaseSearchViewModel @Inject constructor(
    private val context: Context,
    internal val searchRepository: SearchRepository,
    private val productSearchHistoryRepository: ProductSearchHistoryRepository,
    private val configurationComponent: ConfigurationComponent,
    private val searchAnalyticsWrapper: SearchAnalyticsWrapper,
    private val useCaseUpdateSearchResults: UseCaseUpdateSearchResults,
    private val useCaseSearchAnalytics: UseCaseSearchAnalytics,
    private val searchCategoryCacheManager: SearchCategoryCacheManager,
    private val networkMonitor: NetworkMonitor,
    private val shoppingListInteractor: ShoppingListInteractor,
    private val abacusClient: AbacusClient,
    private val toggles: Toggles
) : ViewModel() {

    /**
     * The two prefixes form the part before the colon in getSearchSource. The three delays are
     * fallbacks used when the bootstrap values are missing or cannot be parsed as a Long.
     */
    companion object {
        const val CATEGORY_SEARCH_SOURCE_PREFIX = "categorysearch"
        const val DEEP_SEARCH_SOURCE_PREFIX = "deepsearch"
        const val SEARCH_EVENT_SOURCE = "search"
        const val SEE_MORE_RESULTS_EVENT_SOURCE = "see more results"
        const val DEFAULT_PREDICTIVE_SEARCH_DELAY = 500L
        const val DEFAULT_EMPATHY_SUGGESTIONS_DELAY = 250L
        const val INITIAL_EMPATHY_SUGGESTIONS_DELAY = 1L
    }

    /**
     * Single slot for the running search. performDeepSearch, performCategorySearch and
     * performQuickFilterSearch each cancel it before launching their own request. If the
     * superseded request is still suspended in a cancellable repository call, it stops there and
     * its handleSearchResponse never overwrites the newer result.
     */
    private var currentSearchJob: Job? = null

    /**
     * The last result published as Success. It is the baseline for pagination (next starting
     * index, earlier products to prepend, whether more exist), for filter changes and for modality
     * changes. The pagination and filter-change entry points do nothing while it is null.
     */
    private var previousDeepSearchResult: ProductSearchResultData? = null
    /**
     * Written only by performEmpathySearch, which stores the term exactly as typed.
     * performPredictiveSearch compares it against a trimmed term, so a stored "milk " and a new
     * "milk" count as different and the request is still sent.
     */
    internal var previousPredictiveSearchTerm: String? = null

    /**
     * Loading states and validation errors are set with setValue, so the public search methods
     * must be called on the main thread. Results from coroutines arrive through postValue.
     */
    private val _deepSearchResultLiveData = MutableLiveData<ViewState<ProductSearchResultData,
            LoadingStateData, ErrorStateData>>()
    val deepSearchResultLiveData: LiveData<ViewState<ProductSearchResultData,
            LoadingStateData, ErrorStateData>> = _deepSearchResultLiveData

    /**
     * Source of the sort item, department hierarchy and filters for every follow-up request.
     * clearCacheData and clearSortAndFilterData reset it to an empty SortAndFilterData.
     */
    private val _sortAndFilterLiveData = MutableLiveData<SortAndFilterData>()
    val sortAndFilterLiveData: LiveData<SortAndFilterData> = _sortAndFilterLiveData

    /**
     * Receives the product list after cart and list quantities have been refreshed by
     * updateCartAndListQuantities.
     */
    private val _updateCartAndListQuantitiesLiveData = MutableLiveData<List<CartProduct>>()
    val updateCartAndListQuantitiesLiveData: LiveData<List<CartProduct>> =
        _updateCartAndListQuantitiesLiveData

    /**
     * This class only reads its current value, which is attached as context to the quick-filter,
     * sort-and-filter, product-view and deep-search analytics.
     */
    val suggestionClickEvent = SingleLiveEvent<EmpathyClickEvent>()
    val seeMoreItemsEvent = SingleLiveEvent<String>()
    val authenticationChangeEvent = SingleLiveEvent<Boolean>()
    /**
     * Posted only by handleErrorResponse, when a follow-up page fails while an earlier result
     * exists.
     */
    val paginationFailedEvent = SingleLiveEvent<SearchErrorData>()
    val updateCartAndListQtyEvent = SingleLiveEvent<Unit>()

    /**
     * Only the current value is read, without observing. When intentArgs.modality is null, the
     * fallback is whatever this repository LiveData holds at that moment, which may itself be
     * null.
     */
    val activeModalityLiveData: LiveData<Modality> by lazy {
        searchRepository.activeModality
    }

    /**
     * Carries category id and name, active quick filter, modality and the last DeepSearchRequest
     * between searches. The search paths write it, and the pagination, filter and modality paths
     * read it back to rebuild requests.
     */
    private val searchDataCache = SearchDataCache()

    /**
     * Cleared by the first getEmpathySuggestionsDelay call, so only that first call gets the short
     * delay.
     */
    private var isInitialEmpathyCall = true

    /**
     * Screen context supplied from outside. It is read afresh on every call rather than copied, so
     * replacing it changes all later requests and analytics.
     */
    var intentArgs = SearchIntentArgs()

    /**
     * Read once, when the view model is built. A bootstrap value of "300" gives 300, while a
     * missing value or a non-numeric one such as "3s" gives the default of 250.
     */
    private val empathySuggestionsDelay: Long =
        configurationComponent
            .getBootstrapFeatureValue(
                BootstrapFeatureWrapper.BootstrapFeature.EMPATHY_PREDICTIVE_SEARCH_TIME_DELAY
            )?.toLongOrNull() ?: DEFAULT_EMPATHY_SUGGESTIONS_DELAY

    /**
     * Same parsing as the empathy delay: a missing or non-numeric bootstrap value falls back to
     * 500.
     */
    internal val predictiveSearchDelay: Long =
        configurationComponent
            .getBootstrapFeatureValue(
                BootstrapFeatureWrapper.BootstrapFeature.PREDICTIVE_SEARCH_TIME_DELAY
            )?.toLongOrNull() ?: DEFAULT_PREDICTIVE_SEARCH_DELAY

    /**
     * A conflated broadcast channel keeps only the latest value, and send never waits for slow
     * subscribers. Terms typed faster than they are consumed are therefore dropped in favour of
     * the newest.
     */
    @ExperimentalCoroutinesApi
    internal val empathyPredictiveSearchChannel = ConflatedBroadcastChannel<String>()

    /**
     * Carries the trimmed term together with the basket type, so a refresh for a different basket
     * is a distinct request.
     */
    @ExperimentalCoroutinesApi
    internal val predictiveSearchChannel =
        ConflatedBroadcastChannel<PredictiveSearchRequest>()

    fun isNetworkAvailable(): Boolean = networkMonitor.isConnected()

    /**
     * Starts a fresh keyword search. When there is no network it returns without emitting any
     * state, so the screen keeps whatever it showed before.
     */
    fun performInitialDeepSearch(
        searchTerm: String,
        searchType: Int = 1,
        basketType: BasketType = BasketType.FULFILLABLE,
        fulfillmentType: FulfillmentType? = null,
        eventSource: String = SEARCH_EVENT_SOURCE,
        isFromSuggestions: Boolean = false
    ) {
        if (!isNetworkAvailable()) {
            return
        }
        // Resets the cache and sort/filter state before the new modality is recorded.
        // performSearchOnModalityChange then compares later modality changes against this
        // snapshot.
        clearCacheData()
        searchDataCache.modality = intentArgs.modality ?: activeModalityLiveData.value
        // 8 is the search type performCategorySearch always sends. For it, a single department
        // entry is built from the cached category id and name. Because it is posted, it is applied
        // after the empty SortAndFilterData that clearCacheData set synchronously.
        if (searchType == 8) {
            _sortAndFilterLiveData.postValue(
                SortAndFilterData(
                    departments = listOf(
                        ItemHierarchy(
                            CategoryLevel.DEPARTMENT,
                            searchDataCache.categoryId,
                            searchDataCache.categoryName
                        )
                    )
                )
            )
        }
        // The term is trimmed before validation, the fulfillment enum is passed as its string
        // form, and the quick filter starts at the source view's default value.
        performDeepSearch(
            searchTerm = searchTerm.trim(),
            fulfillment = fulfillmentType?.toString(),
            activeFilter = intentArgs.sourceView.defaultQuickFilterValue,
            searchType = searchType,
            basketType = basketType,
            eventSource = eventSource,
            isFromSuggestions = isFromSuggestions
        )
    }

    fun getModalityType(): ModalityType =
        useCaseUpdateSearchResults.getModalityType(
            intentArgs.sourceView,
            intentArgs.fulfillmentType
        )

    /**
     * Re-runs the last search with the current sort and filter selections. It does nothing when
     * there is no previous result. Inside apply, searchTerm is the previous result's term.
     */
    fun performDeepSearchOnFilterChange(
        clearFilter: Boolean = false,
        searchType: Int = 1,
        categoryId: String? = null
    ) {
        previousDeepSearchResult?.apply {
            val sortAndFilterData = sortAndFilterLiveData.value
            // A non-null categoryId replaces the cached one. getTaxNumber falls back to that
            // cached id, and handleSearchResponse stores it again on success.
            categoryId?.let {
                searchDataCache.categoryId = it
            }
            // Clearing filters returns the quick filter to the source view's default; otherwise
            // the quick filter chosen earlier is kept.
            val activeFilter =
                if (clearFilter) intentArgs.sourceView.defaultQuickFilterValue
                else searchDataCache.activeFilter
            // refreshOnFilterChange makes performDeepSearch show ResetFilter or ApplyFilter as the
            // loading state instead of DeepSearch. The suggestion origin of the previous result is
            // carried forward.
            performDeepSearch(
                searchTerm = searchTerm,
                sortItem = sortAndFilterData?.sortItem,
                searchFilter = sortAndFilterData?.toSearchFilter(true),
                activeFilter = activeFilter,
                searchType = searchType,
                basketType = intentArgs.sourceView.basketType,
                clearFilter = clearFilter,
                refreshOnFilterChange = true,
                isFromSuggestions = previousDeepSearchResult?.isFromSuggestions ?: false
            )
        }
    }

    /**
     * Looks the name up in the category cache for the modality's divStore, using an empty store
     * key when there is no modality. An empty id, or an id with no match, yields "". Ids are
     * matched ignoring case, so "abc1" finds a category with id "ABC1".
     */
    fun getCategoryName(categoryId: String): String {
        if (categoryId.isEmpty()) {
            return ""
        }
        val modality = intentArgs.modality ?: activeModalityLiveData.value
        return searchCategoryCacheManager.getCategoriesForStore(modality?.divStore.orEmpty())
            .allCategories.find { category -> category.id.equals(categoryId, ignoreCase = true) }
            ?.name.orEmpty()
    }

    fun getSearchTerm(): String = searchDataCache.getSearchTerm()

    /**
     * Queues a predictive request only when the trimmed term differs from
     * previousPredictiveSearchTerm or refresh is set. With a stored "milk" and input " milk ",
     * nothing is sent unless refresh is true. This method does not update the stored term.
     */
    @ExperimentalCoroutinesApi
    fun performPredictiveSearch(
        searchTerm: String,
        refresh: Boolean = false,
        basketType: BasketType = BasketType.FULFILLABLE
    ) {
        val searchTextTrim = searchTerm.trim()
        if (previousPredictiveSearchTerm != searchTextTrim || refresh) {
            // send is a suspend function, so it is called from a coroutine; on a conflated channel
            // it does not wait for a consumer.
            viewModelScope.launch {
                predictiveSearchChannel.send(
                    PredictiveSearchRequest(searchTextTrim, basketType = basketType)
                )
            }
        }
    }

    @ExperimentalCoroutinesApi
    fun performPredictiveSearchOnModalityChange() {
        previousPredictiveSearchTerm?.apply {
            performPredictiveSearch(this, true, intentArgs.sourceView.basketType)
        }
    }

    @ExperimentalCoroutinesApi
    fun performEmpathySearch(searchTerm: String) {
        if (previousPredictiveSearchTerm != searchTerm || searchTerm.length < 3) {
            viewModelScope.launch {
                empathyPredictiveSearchChannel.send(searchTerm)
            }
        }
        previousPredictiveSearchTerm = searchTerm
    }

    /**
     * Starts a category browse with no search term.
     */
    fun performInitialCategorySearch(
        categoryId: String,
        categoryName: String,
        fulfillmentType: FulfillmentType? = null,
        basketType: BasketType = BasketType.FULFILLABLE
    ) {
        // The department entry is posted before clearCacheData runs. postValue is applied on a
        // later main-thread pass, so it replaces the empty SortAndFilterData that clearCacheData
        // sets immediately, and the department chip survives.
        _sortAndFilterLiveData.postValue(
            SortAndFilterData(
                departments = listOf(
                    ItemHierarchy(
                        CategoryLevel.DEPARTMENT,
                        categoryId,
                        categoryName
                    )
                )
            )
        )
        clearCacheData()
        searchDataCache.modality = intentArgs.modality ?: activeModalityLiveData.value
        performCategorySearch(
            categoryId = categoryId,
            categoryName = categoryName,
            fulfillment = fulfillmentType?.toString(),
            activeFilter = intentArgs.sourceView.defaultQuickFilterValue,
            basketType = basketType
        )
    }

    /**
     * Runs a quick-filter request against the previous search term and type, defaulting to "" and
     * 1 when there is no previous result.
     */
    fun performQuickFilterSearch(
        quickFilterButton: ProductJsonWrapper.QuickFilter,
        activeFilter: String?
    ) {
        val searchTerm = previousDeepSearchResult?.searchTerm.orEmpty()
        val searchType = previousDeepSearchResult?.searchType ?: 1
        // Stored before the action check, so the selected filter is remembered even when the next
        // step ends in an error.
        searchDataCache.activeFilter = activeFilter

        // A button without an action produces an Error state with an empty SearchErrorData, and no
        // request is made.
        if (quickFilterButton.quickFilterAction == null) {
            _deepSearchResultLiveData.value = ViewState.Error(
                ErrorStateData(
                    searchTerm,
                    searchType,
                    SearchErrorData()
                )
            )
            return
        }

        // Category pages show the category loading state, all others a deep-search loading state.
        // The true flag asks for a full-page load.
        _deepSearchResultLiveData.value = ViewState.Loading(
            if (intentArgs.searchPageType == SearchPageType.CATEGORY_SEARCH)
                LoadingStateData.CategorySearch(searchType, true)
            else
                LoadingStateData.DeepSearch(
                    searchTerm,
                    searchType,
                    true
                )
        )
        currentSearchJob?.cancel()
        currentSearchJob = viewModelScope.launch {

            searchRepository.performQuickFilterSearch(
                quickFilterButton.quickFilterAction.href,
                searchTerm,
                quickFilterButton.quickFilterAction.quickFilterParameters,
                intentArgs.sourceView.basketType
            ).also { searchResult ->
                handleSearchResponse(
                    searchTerm = searchTerm,
                    searchType = searchType,
                    searchResult = searchResult,
                    categoryId = searchDataCache.categoryId,
                    categoryName = searchDataCache.categoryName,
                    deepSearchRequest = searchDataCache.deepSearchRequest,
                    isFromSuggestions = previousDeepSearchResult?.isFromSuggestions ?: false
                )
                // Analytics are sent only for a successful response. The sort type is lowercased
                // with the default locale, for example a display name "Price" becomes "price", and
                // a missing button title is sent as "".
                searchResult.rightOrNull()?.apply {
                    searchAnalyticsWrapper.sendQuickFiltersEvent(
                        modalityChoice = quickFilterButton.title ?: "",
                        sortItem = sortType.lowercase(Locale.getDefault()),
                        totalHits = resultsCount,
                        empathyClickEvent = suggestionClickEvent.value
                    )
                }
            }
        }
    }

    fun getDeepSearchHistory(): List<String> {
        return productSearchHistoryRepository.getAllPreviousSearches()
    }

    fun addToDeepSearchHistory(searchTerm: String) {
        productSearchHistoryRepository.addPreviousSearch(searchTerm)
    }

    /**
     * Reads the currently published state, so it is false during Loading or Error and before any
     * result exists. handleErrorResponse republishes the previous success after a failed page,
     * which lets pagination be retried.
     */
    fun canFetchNextSetOfProducts(): Boolean {
        return deepSearchResultLiveData.value?.successDataOrNull()?.canFetchNextSetOfProducts()
            ?: false
    }

    /**
     * True only when the cache marks the current search as a category search that also carries a
     * search term.
     */
    fun canNavigateBackToCategorySearch(): Boolean {
        return searchDataCache.isCategorySearch() && searchDataCache.isSearchWithSearchTerm()
    }

    /**
     * Returns the launched Job. broaderCategorySearch is null when no previous result exists.
     */
    fun addProductAction(
        product: CartProduct,
        position: Int,
        productSearchId: String?,
        productAnalytic: ProductAnalytic,
        action: ItemAction
    ) = viewModelScope.launch {
        val fulfillment = intentArgs.fulfillmentType
        val modality = intentArgs.modality
        val basketType = intentArgs.sourceView.basketType
        val broaderCategorySearch = previousDeepSearchResult?.isBroaderCategorySearch
        val categoryName = intentArgs.categoryName
        useCaseUpdateSearchResults.addProductAction(
            position,
            product,
            action,
            fulfillment,
            modality,
            basketType,
            broaderCategorySearch,
            productSearchId,
            productAnalytic,
            categoryName
        )
    }

    /**
     * Returns null unless both sort/filter data and a cached request exist. The cached request is
     * copied with startingIndex reset to 0 and with the sort, departments and filters taken from
     * the current selection. Fields not listed here, such as resultsCount and
     * broaderCategorySearchStatus, take DeepSearchRequest's own defaults.
     */
    fun buildSortAndFilterIntentData(): SortAndFilterIntentData? {
        return sortAndFilterLiveData.value?.let { sortAndFilterData ->
            searchDataCache.deepSearchRequest?.let { deepSearchRequest ->
                SortAndFilterIntentData(
                    DeepSearchRequest(
                        deepSearchRequest.searchTerm,
                        startingIndex = 0,
                        searchType = deepSearchRequest.searchType,
                        searchSource = deepSearchRequest.searchSource,
                        activeFilter = deepSearchRequest.activeFilter,
                        sortTypeQuery = sortAndFilterData.sortItem.searchQuery,
                        taxNumber = deepSearchRequest.taxNumber,
                        sortItem = sortAndFilterData.sortItem,
                        finalFilterHierarchy = sortAndFilterData.departments,
                        searchFilter = sortAndFilterData.toSearchFilter(true),
                        eventSource = SEARCH_EVENT_SOURCE,
                        divisionNumber = deepSearchRequest.divisionNumber,
                        storeNumber = deepSearchRequest.storeNumber,
                        bannerKey = deepSearchRequest.bannerKey,
                        fulfillment = deepSearchRequest.fulfillment
                    ),
                    sortAndFilterData
                )
            }
        }
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun updateSortAndFilterData(sortAndFilterData: SortAndFilterData) {
        _sortAndFilterLiveData.value = sortAndFilterData
    }

    fun clearSortAndFilterData() {
        updateSortAndFilterData(SortAndFilterData())
    }

    /**
     * Called at the start of both initial searches. The synchronous setValue means the empty state
     * is visible immediately to code running after it on the main thread.
     */
    private fun clearCacheData() {
        searchDataCache.clear()
        _sortAndFilterLiveData.value = SortAndFilterData()
    }

    /**
     * Writing the refreshed products back into previousDeepSearchResult makes the next page
     * prepend the updated quantities rather than stale ones.
     */
    fun updateCartAndListQuantities(searchResultProducts: List<CartProduct>) {
        viewModelScope.launch {
            val cartProducts = useCaseUpdateSearchResults.updateCartAndListQuantities(
                searchResultProducts,
                intentArgs.sourceView.basketType,
                getModality()
            )
            previousDeepSearchResult?.cartProducts = cartProducts
            _updateCartAndListQuantitiesLiveData.postValue(cartProducts)
        }
    }

    /**
     * Re-runs the current search for a new modality. If the modality equals the one recorded in
     * the cache, nothing happens, so repeated notifications of the same modality trigger no
     * request.
     */
    fun performSearchOnModalityChange(changedModality: Modality?) {
        if (searchDataCache.modality == changedModality) {
            return
        }

        searchDataCache.modality = changedModality
        // The quick filter is reset to "all", so the re-run is not narrowed by the filter chosen
        // under the previous modality.
        searchDataCache.activeFilter = "all"
        val basketType = intentArgs.sourceView.basketType
        when (intentArgs.searchPageType) {
            SearchPageType.DEEP_SEARCH -> {
                performDeepSearchOnModalityChange(basketType, searchDataCache.getSearchTerm())
            }
            SearchPageType.CATEGORY_SEARCH -> {
                performCategorySearchOnModalityChange(basketType, searchDataCache.getSearchTerm())
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Requests the next page only when the previous result reports more products. Pages other than
     * deep or category search are ignored.
     */
    fun performPaginatedSearch(basketType: BasketType = BasketType.FULFILLABLE) {
        if (previousDeepSearchResult?.canFetchNextSetOfProducts() == true) {
            when (intentArgs.searchPageType) {
                SearchPageType.DEEP_SEARCH -> {
                    performPaginationForDeepSearch(basketType)
                }
                SearchPageType.CATEGORY_SEARCH -> {
                    performPaginationForCategorySearch(basketType)
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Publishes an externally supplied result and makes it the baseline for pagination and filter
     * changes. searchDataCache is left unchanged.
     */
    fun setSearchResultData(searchResult: ProductSearchResultData) {
        previousDeepSearchResult = searchResult
        _deepSearchResultLiveData.postValue(ViewState.Success(searchResult))
    }

    /**
     * The modality in intentArgs wins, and the repository's active modality is used only when that
     * is null.
     */
    fun getModality(): Modality? = intentArgs.modality ?: activeModalityLiveData.value

    fun sendEspotTappedAnalytics(espot: Espot) {
        useCaseSearchAnalytics.sendEspotTappedAnalytics(espot)
    }

    fun sendMinimumSearchCharacterErrorAnalytics(errorMessage: String) {
        searchAnalyticsWrapper.sendMinimumSearchCharacterErrorAnalytics(
            errorMessage
        )
    }

    fun sendSwitchToShipModalShownAnalytics() {
        searchAnalyticsWrapper.sendSwitchToShipModalShownAnalytics()
    }

    fun sendSwitchToShipSelectedAnalytics() {
        searchAnalyticsWrapper.sendSwitchToShipSelectedAnalytics()
    }

    /**
     * The current suggestion click, if any, is attached to the event.
     */
    fun sendSortAndFilterAnalytics(
        sortAndFilterData: SortAndFilterData,
        searchType: Int,
        searchResultsCount: Int
    ) {
        searchAnalyticsWrapper.sendSortAndFilterAnalytics(
            sortAndFilterData = sortAndFilterData,
            searchType = searchType,
            totalHits = searchResultsCount,
            empathyClickEvent = suggestionClickEvent.value
        )
    }

    /**
     * Adds the category name from intentArgs to the event.
     */
    fun sendMaxQtyReachedAnalytics(searchType: Int) {
        useCaseSearchAnalytics.sendMaxQtyReachedAnalytics(
            searchType, intentArgs.categoryName
        )
    }

    /**
     * Sends nothing for the REGULARS source view. A blank search term is replaced by the category
     * name, or by "" when there is none, so category browsing still reports a term.
     */
    fun sendViewProductAnalytics(
        fromViewOptions: Boolean,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        searchType: Int,
        searchTerm: String
    ) {
        if (intentArgs.sourceView == SourceView.REGULARS) {
            return
        }
        val categoryName = intentArgs.categoryName
        val modality = intentArgs.modality ?: activeModalityLiveData.value
        val broaderCategorySearch = isBroaderCategorySearch()

        useCaseSearchAnalytics.sendViewProductAnalytics(
            fromViewOptions,
            product,
            itemPosition,
            broaderCategorySearch,
            searchType,
            categoryName,
            productSearchId,
            searchTerm.ifBlank { categoryName.orEmpty() },
            modality?.modalityType,
            sortAndFilterLiveData.value,
            suggestionClickEvent.value
        )
    }

    fun sendSubcomLimitAnalytics(searchType: Int, product: CartProduct, modalityType: ModalityType) {
        useCaseSearchAnalytics.sendSubcomLimitAnalytics(
            searchType, intentArgs.categoryName, product, modalityType, intentArgs.sourceView
        )
    }

    /**
     * filterDataResult is null when no sort/filter data has been set yet.
     */
    fun sendCouponAnalytics(
        searchTerm: String,
        searchType: Int,
        cartProduct: CartProduct?,
        itemPosition: Int,
        action: ProductCouponAnalyticAction?,
        productSearchId: String?
    ) {
        val broaderCategorySearch = isBroaderCategorySearch()
        val filterDataResult = sortAndFilterLiveData.value?.toFilterDataResult()
        useCaseSearchAnalytics.sendCouponAnalytics(
            searchTerm = searchTerm,
            searchType = searchType,
            cartProduct = cartProduct,
            itemPosition = itemPosition,
            action = action,
            productSearchId = productSearchId,
            isBroaderCategorySearch = broaderCategorySearch,
            filterDataResult = filterDataResult,
            sourceView = intentArgs.sourceView,
            categoryName = intentArgs.categoryName,
            searchPageType = intentArgs.searchPageType
        )
    }

    /**
     * Builds, without sending, the analytic payload that addProductAction later receives, using
     * the current filter state and intentArgs context.
     */
    fun getProductAnalytic(
        searchType: Int,
        searchTerm: String,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        orderId: String?,
        isListItemClick: Boolean
    ): ProductAnalytic {
        val sourceView = intentArgs.sourceView
        val filterDataResult = sortAndFilterLiveData.value?.toFilterDataResult()
        return useCaseSearchAnalytics.getProductAnalytic(
            searchType,
            searchTerm,
            product,
            itemPosition,
            productSearchId,
            filterDataResult,
            sourceView,
            intentArgs.categoryName,
            orderId,
            isListItemClick
        )
    }

    fun sendEmpathyErrorDisplayAlertAnalytics() {
        searchAnalyticsWrapper.sendDisplayAlertScenarioForEmpathyError()
    }

    fun sendSearchErrorAnalytics(searchErrorData: SearchErrorData?, errorMessage: String) {
        useCaseSearchAnalytics.sendSearchErrorAnalytics(searchErrorData, errorMessage)
    }

    fun sendUserEngagementAnalytics(usageContext: String) {
        useCaseSearchAnalytics.sendUserEngagementAnalytics(usageContext)
    }

    fun sendStartNavigateForSortAndFilter() {
        searchAnalyticsWrapper.sendStartNavigateForSortAndFilter()
    }

    /**
     * Returns INITIAL_EMPATHY_SUGGESTIONS_DELAY once and the configured delay afterwards. With a
     * configured "300", the first call gives 1 and every later call gives 300. Each call changes
     * state, so only call it when a delay is actually applied.
     */
    internal fun getEmpathySuggestionsDelay(): Long =
        (if (isInitialEmpathyCall) INITIAL_EMPATHY_SUGGESTIONS_DELAY else empathySuggestionsDelay)
            .also { isInitialEmpathyCall = false }

    /**
     * Core keyword search used by every deep-search path. It asks for 50 results per page by
     * default, and shouldPaginate switches between a fresh first page and the next page after
     * previousDeepSearchResult.
     */
    private fun performDeepSearch(
        searchTerm: String,
        shouldPaginate: Boolean = false,
        resultsCount: Int = 50,
        sortItem: SortItem? = null,
        itemHierarchy: List<ItemHierarchy>? = null,
        searchFilter: SearchFilter? = null,
        fulfillment: String? = null,
        activeFilter: String? = null,
        searchType: Int = 1,
        basketType: BasketType = BasketType.FULFILLABLE,
        clearFilter: Boolean = false,
        eventSource: String = SEARCH_EVENT_SOURCE,
        refreshOnFilterChange: Boolean = false,
        isFromSuggestions: Boolean = false
    ) {
        // An invalid term publishes an Error immediately. No request is sent and the running
        // search job is not cancelled.
        if (!SearchValidator.isValidSearchTerm(searchTerm)) {
            _deepSearchResultLiveData.value = ViewState.Error(
                ErrorStateData(
                    searchTerm,
                    searchType,
                    SearchErrorData()
                )
            )
            return
        }
        // Computed before the Loading state is published and before the coroutine starts. A first
        // page starts at 0.
        val startingIndex = getStartingIndex(shouldPaginate)

        // Filter refreshes show ResetFilter or ApplyFilter; for example, clearFilter false gives
        // ApplyFilter(searchType). Other searches show DeepSearch, whose last flag is true for a
        // first page and false for a next page.
        _deepSearchResultLiveData.value = ViewState.Loading(
            if (refreshOnFilterChange)
                if (clearFilter) LoadingStateData.ResetFilter(searchType)
                else LoadingStateData.ApplyFilter(searchType)
            else LoadingStateData.DeepSearch(
                searchTerm,
                searchType,
                !shouldPaginate
            )
        )

        // Sent before the request, with the requested page size rather than the number of hits.
        if (intentArgs.sourceView == SourceView.SHOPPING_LIST) {
            useCaseSearchAnalytics.sendShoppingListSearchAnalytics(
                searchTerm,
                resultsCount
            )
        }

        currentSearchJob?.cancel()
        currentSearchJob = viewModelScope.launch {
            val taxNumber = getTaxNumber()
            val modality = intentArgs.modality
            // The continue status is added only for follow-up pages of a broader category search;
            // see getBroaderCategorySearchStatus.
            val broaderCategorySearchStatus = getBroaderCategorySearchStatus(
                startingIndex, searchDataCache.categoryId
            )
            val deepSearchRequest = DeepSearchRequest(
                searchTerm = searchTerm,
                startingIndex = startingIndex,
                searchType = searchType,
                searchSource = getSearchSource(false),
                activeFilter = activeFilter,
                sortTypeQuery = sortItem?.searchQuery,
                taxNumber = taxNumber,
                sortItem = sortItem,
                finalFilterHierarchy = itemHierarchy,
                searchFilter = searchFilter,
                eventSource = eventSource,
                fulfillment = fulfillment,
                resultsCount = resultsCount,
                broaderCategorySearchStatus = broaderCategorySearchStatus
            )
            // Cached before the call, so buildSortAndFilterIntentData and the pagination paths see
            // this request while it is still in flight. On success, handleSearchResponse stores it
            // again.
            searchDataCache.deepSearchRequest = deepSearchRequest
            // intentArgs.modality is passed as it is, without the active-modality fallback that
            // getModality applies.
            searchRepository.performDeepSearch(
                deepSearchRequest,
                basketType,
                modality
            ).also {
                handleSearchResponse(
                    searchTerm = searchTerm,
                    searchType = searchType,
                    searchResult = it,
                    categoryId = searchDataCache.categoryId,
                    categoryName = searchDataCache.categoryName,
                    shouldPaginate = shouldPaginate,
                    deepSearchRequest = deepSearchRequest,
                    isFromSuggestions = isFromSuggestions
                )
            }
        }
    }

    /**
     * Takes the taxNumber of the last selected department, falling back to the cached category id.
     * With departments [A(tax "10"), B(tax null)], lastOrNull is B, so the result is the category
     * id rather than "10".
     */
    private fun getTaxNumber(): String? {
        return sortAndFilterLiveData.value?.let { sortFilterData ->
            sortFilterData.departments?.lastOrNull()?.taxNumber ?: searchDataCache.categoryId
        } ?: searchDataCache.categoryId
    }

    /**
     * Returns the continue marker only when offset is not 0, the previous result was a broader
     * category search and a category id exists. Offset 50, broader true and id "123" give
     * CONTINUE.searchQuery; offset 0 always gives null.
     */
    private fun getBroaderCategorySearchStatus(offset: Int, taxCategoryId: String?): String? {
        if (offset != 0 && previousDeepSearchResult?.isBroaderCategorySearch == true &&
            taxCategoryId != null
        ) {
            return BroaderCategorySearchStatus.CONTINUE.searchQuery
        }
        return null
    }

    /**
     * A previous result with no term is re-run as a category search with the current filters. One
     * with a term becomes a deep search of type 8 on the given category. Nothing happens without a
     * previous result.
     */
    fun performCategorySearchOnFilterChange(
        categoryId: String,
        categoryName: String,
        basketType: BasketType = BasketType.FULFILLABLE
    ) {
        val sortAndFilter = sortAndFilterLiveData.value
        previousDeepSearchResult?.apply {
            if (searchTerm.isEmpty()) {
                performCategorySearch(
                    categoryId = categoryId,
                    categoryName = categoryName,
                    fulfillment = searchDataCache.deepSearchRequest?.fulfillment,
                    activeFilter = searchDataCache.activeFilter,
                    searchFilter = sortAndFilter?.toSearchFilter(true),
                    basketType = basketType,
                    sortItem = sortAndFilter?.sortItem
                )
            } else {
                performDeepSearchOnFilterChange(false, 8, categoryId)
            }
        }
    }

    /**
     * False before any result exists.
     */
    fun isBroaderCategorySearch(): Boolean {
        return previousDeepSearchResult?.isBroaderCategorySearch ?: false
    }

    /**
     * Deep-search pages always qualify. Category pages qualify only when the result is not a
     * broader category search and the feature toggle is on. Either way the count must be positive:
     * a category page with the toggle on and 0 results returns false.
     */
    fun shouldShowSortAndFilterButton(resultCount: Int): Boolean {
        val deepSearchFlag = intentArgs.searchPageType == SearchPageType.DEEP_SEARCH
        val categorySearchFlag = intentArgs.searchPageType ==
            SearchPageType.CATEGORY_SEARCH &&
            !isBroaderCategorySearch() &&
            configurationComponent.isFeatureToggleEnabled(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_CATEGORY_SORT_AND_FILTER
            )
        return (deepSearchFlag || categorySearchFlag) && resultCount > 0
    }

    /**
     * Category browse with no search term and a fixed search type of 8. It shares the job slot and
     * response handling with performDeepSearch.
     */
    private fun performCategorySearch(
        categoryId: String?,
        categoryName: String? = null,
        fulfillment: String? = null,
        activeFilter: String? = null,
        searchFilter: SearchFilter? = null,
        shouldPaginate: Boolean = false,
        basketType: BasketType = BasketType.FULFILLABLE,
        sortItem: SortItem? = null
    ) {
        // A null or blank id returns without publishing any state and without cancelling the
        // running search.
        if (categoryId.isNullOrBlank()) {
            return
        }
        val startingIndex = getStartingIndex(shouldPaginate)
        // The second argument is true for a first page and false when fetching more.
        _deepSearchResultLiveData.value = ViewState.Loading(
            LoadingStateData.CategorySearch(
                8,
                !shouldPaginate
            )
        )

        currentSearchJob?.cancel()
        currentSearchJob = viewModelScope.launch {

            val sortFilter = sortAndFilterLiveData.value
            // Prefers the last selected department's taxNumber and falls back to the category id
            // itself.
            val taxNumber = sortFilter?.departments?.lastOrNull()?.taxNumber ?: categoryId
            val deepSearchRequest = DeepSearchRequest(
                startingIndex = startingIndex,
                searchType = 8,
                searchSource = getSearchSource(true),
                activeFilter = activeFilter,
                sortTypeQuery = sortItem?.searchQuery,
                taxNumber = taxNumber,
                searchFilter = searchFilter,
                fulfillment = fulfillment
            )
            // Set before the response arrives, so later pagination reads this category even if the
            // request fails.
            searchDataCache.categoryId = categoryId
            searchDataCache.deepSearchRequest = deepSearchRequest
            val modality = intentArgs.modality
            searchRepository.performCategorySearch(
                deepSearchRequest,
                basketType,
                modality
            ).also {
                handleSearchResponse(
                    searchTerm = "",
                    searchType = 8,
                    searchResult = it,
                    categoryId = categoryId,
                    categoryName = categoryName,
                    shouldPaginate = shouldPaginate,
                    deepSearchRequest = deepSearchRequest
                )
            }
        }
    }

    /**
     * Single exit point for all three search kinds. A Left goes to handleErrorResponse; a Right
     * updates the cache, publishes the result and sends deep-search analytics.
     */
    private fun handleSearchResponse(
        searchTerm: String,
        searchType: Int,
        searchResult: Either<SearchErrorData, ProductSearchResultData>,
        categoryId: String? = null,
        categoryName: String? = null,
        shouldPaginate: Boolean = false,
        deepSearchRequest: DeepSearchRequest? = null,
        isFromSuggestions: Boolean = false
    ) {
        when (searchResult) {
            is Either.Left -> {
                handleErrorResponse(
                    searchTerm,
                    searchType,
                    searchResult.left(),
                    shouldPaginate
                )
            }
            is Either.Right -> {
                val data = searchResult.right()
                // The cache is updated only on success, so a failed search leaves the previous
                // request, category id and name in place for retries.
                searchDataCache.deepSearchRequest = deepSearchRequest
                searchDataCache.categoryId = categoryId
                searchDataCache.categoryName = categoryName

                // The term passed on comes from the request. For a null request it is "", which is
                // what the shopping-list free-form item is created from.
                handleSuccessResponse(
                    data,
                    shouldPaginate,
                    isFromSuggestions,
                    deepSearchRequest?.searchTerm ?: ""
                )

                // Runs after handleSuccessResponse has replaced previousDeepSearchResult, so the
                // broader-category flag reported here is that of the new result.
                useCaseSearchAnalytics.sendDeepSearchAnalytics(
                    data,
                    deepSearchRequest?.eventSource,
                    categoryName,
                    previousDeepSearchResult?.isBroaderCategorySearch ?: false,
                    suggestionClickEvent.value,
                    isFromSuggestions
                )
            }
        }
    }

    /**
     * Chooses among three outcomes: keep the old list after a failed page, show a single free-form
     * item for shopping-list searches with empathy enabled, or publish an Error.
     */
    private fun handleErrorResponse(
        searchTerm: String,
        searchType: Int,
        searchError: SearchErrorData?,
        shouldPaginate: Boolean
    ) {
        previousDeepSearchResult.let { previousSearchResult ->
            if (shouldPaginate && previousSearchResult != null) {
                paginationFailedEvent.postValue(searchError)
                _deepSearchResultLiveData.postValue(
                    ViewState.Success(previousSearchResult)
                )
            } else if (intentArgs.sourceView == SourceView.SHOPPING_LIST &&
                intentArgs.isShoppingListEmpathyEnabled
            ) {
                // If the repository can create a free-form item from the term, it is shown as a
                // one-product result marked isErrorData. Otherwise an Error is published, as in
                // the last branch.
                searchRepository.createFreeFormItem(searchTerm)?.apply {
                    val deepSearchError = ProductSearchResultData(
                        searchTerm = searchTerm,
                        searchType = 1,
                        quickFilters = emptyList(),
                        cartProducts = listOf(this),
                        isErrorData = true
                    )
                    _deepSearchResultLiveData.postValue(
                        ViewState.Success(
                            deepSearchError
                        )
                    )
                } ?: run {
                    _deepSearchResultLiveData.postValue(
                        ViewState.Error(
                            ErrorStateData(
                                searchTerm,
                                searchType,
                                searchError
                            )
                        )
                    )
                }
            } else {
                _deepSearchResultLiveData.postValue(
                    ViewState.Error(
                        ErrorStateData(
                            searchTerm,
                            searchType,
                            searchError
                        )
                    )
                )
            }
        }
    }

    /**
     * Finalises a successful result before publishing it: merges earlier pages, adds shopping-list
     * extras, stamps filter and sort state, and resets broader-category text on deep-search pages.
     */
    private fun handleSuccessResponse(
        searchResult: ProductSearchResultData,
        shouldPaginate: Boolean,
        isFromSuggestions: Boolean,
        searchTerm: String = ""
    ) {
        // For a next page, the products already shown are prepended, so the published list holds
        // all pages; a first page of 50 followed by a page of 50 gives 100.
        if (shouldPaginate) {
            val cartProducts = previousDeepSearchResult?.cartProducts.orEmpty()
            searchResult.prependPreviousSearchProducts(cartProducts)
        }
        if (intentArgs.sourceView == SourceView.SHOPPING_LIST &&
            intentArgs.isShoppingListEmpathyEnabled
        ) {
            // An empty result is marked as error data, yet still published as Success. The
            // free-form item for the term is added when the repository creates one.
            if (searchResult.cartProducts.isNullOrEmpty()) {
                searchResult.isErrorData = true
            }
            searchRepository.createFreeFormItem(searchTerm)?.apply {
                searchResult.addFreeFormItem(this)
            }
        }
        searchResult.isFiltered = sortAndFilterLiveData.value?.isFiltered() ?: false
        // With no sort selected, the sort type defaults to the relevance display name.
        // performQuickFilterSearch later lowercases this value for analytics.
        searchResult.sortType = (
            sortAndFilterLiveData.value?.sortItem?.displayName
                ?: SortItem.relevance.displayName
            )
        searchResult.isFromSuggestions = isFromSuggestions

        // Only deep-search pages receive the two localized strings.
        if (intentArgs.searchPageType == SearchPageType.DEEP_SEARCH) {
            searchResult.resetBroaderCategorySearchResult(
                context.getString(R.string.covid_message_for_no_results),
                context.getString(R.string.quickfilters_subtitle_zero_count)
            )
        }
        // Assigned before posting, so any caller that reads previousDeepSearchResult right after
        // this sees the same object that is being published.
        previousDeepSearchResult = searchResult
        _deepSearchResultLiveData.postValue(ViewState.Success(searchResult))
    }

    /**
     * Joins the prefix and the source view's source with a colon, for example "categorysearch:"
     * followed by the source view's value for category searches.
     */
    private fun getSearchSource(isCategorySearch: Boolean): String {
        val sourcePart1 = if (isCategorySearch) CATEGORY_SEARCH_SOURCE_PREFIX else
            DEEP_SEARCH_SOURCE_PREFIX
        val sourcePart2 = intentArgs.sourceView.getSearchSource(isCategorySearch).getSource()
        return "$sourcePart1:$sourcePart2"
    }

    /**
     * A first page starts at 0. A next page starts at the previous result's
     * startingIndexForNextBatch, or at 0 when there is no previous result.
     */
    private fun getStartingIndex(shouldPaginate: Boolean): Int {
        return if (shouldPaginate) {
            previousDeepSearchResult?.startingIndexForNextBatch ?: 0
        } else 0
    }

    /**
     * Fetches the next page of a keyword search with the current sort and filters and the cached
     * fulfillment and quick filter. It does nothing when the previous term is blank.
     */
    private fun performPaginationForDeepSearch(
        basketType: BasketType = BasketType.FULFILLABLE
    ) {
        previousDeepSearchResult?.apply {
            if (searchTerm.isNotBlank()) {
                val sortAndFilter = sortAndFilterLiveData.value
                performDeepSearch(
                    searchTerm = previousDeepSearchResult?.searchTerm ?: "",
                    shouldPaginate = true,
                    resultsCount = 50,
                    sortItem = sortAndFilter?.sortItem,
                    itemHierarchy = sortAndFilter?.departments,
                    searchFilter = sortAndFilter?.toSearchFilter(),
                    fulfillment = searchDataCache.deepSearchRequest?.fulfillment,
                    activeFilter = searchDataCache.activeFilter,
                    basketType = basketType,
                    isFromSuggestions = isFromSuggestions
                )
            }
        }
    }

    /**
     * A category page with no term fetches its next category page without a sort item. One with a
     * term fetches the next page of a type-8 deep search with the current sort and filters.
     */
    private fun performPaginationForCategorySearch(
        basketType: BasketType = BasketType.FULFILLABLE
    ) {
        previousDeepSearchResult?.apply {
            if (searchTerm.isEmpty()) {
                performCategorySearch(
                    categoryId = searchDataCache.categoryId,
                    categoryName = searchDataCache.categoryName,
                    fulfillment = searchDataCache.deepSearchRequest?.fulfillment,
                    activeFilter = searchDataCache.activeFilter,
                    basketType = basketType,
                    shouldPaginate = true,
                    sortItem = null
                )
            } else {
                val sortAndFilter = sortAndFilterLiveData.value
                performDeepSearch(
                    searchTerm = searchTerm,
                    shouldPaginate = true,
                    resultsCount = 50,
                    itemHierarchy = sortAndFilter?.departments,
                    searchFilter = sortAndFilter?.toSearchFilter(),
                    fulfillment = searchDataCache.deepSearchRequest?.fulfillment,
                    activeFilter = searchDataCache.activeFilter,
                    basketType = basketType,
                    searchType = 8,
                    sortItem = sortAndFilter?.sortItem
                )
            }
        }
    }

    /**
     * Re-runs page one of the previous keyword search. It uses the previous result's term rather
     * than currentSearchTerm, and does nothing when either is missing or the term is blank.
     */
    private fun performDeepSearchOnModalityChange(
        basketType: BasketType = BasketType.FULFILLABLE,
        currentSearchTerm: String
    ) {
        if (currentSearchTerm.isBlank() || previousDeepSearchResult == null) {
            return
        }

        val sortAndFilterData = sortAndFilterLiveData.value
        performDeepSearch(
            searchTerm = previousDeepSearchResult?.searchTerm ?: "",
            resultsCount = 50,
            sortItem = sortAndFilterData?.sortItem,
            itemHierarchy = sortAndFilterData?.departments,
            searchFilter = sortAndFilterData?.toSearchFilter(shouldIncludeFacets = true),
            fulfillment = searchDataCache.deepSearchRequest?.fulfillment,
            activeFilter = searchDataCache.activeFilter,
            basketType = basketType,
            isFromSuggestions = previousDeepSearchResult?.isFromSuggestions ?: false
        )
    }

    /**
     * Re-runs page one for the new modality. An empty term gives a category search with the
     * current filters; otherwise a type-8 deep search is run with the given term.
     */
    private fun performCategorySearchOnModalityChange(
        basketType: BasketType,
        currentSearchTerm: String
    ) {
        val sortAndFilterData = sortAndFilterLiveData.value
        if (currentSearchTerm.isEmpty()) {
            performCategorySearch(
                categoryId = searchDataCache.categoryId,
                categoryName = searchDataCache.categoryName,
                fulfillment = searchDataCache.deepSearchRequest?.fulfillment,
                activeFilter = searchDataCache.activeFilter,
                shouldPaginate = false,
                basketType = basketType,
                searchFilter = sortAndFilterData?.toSearchFilter(shouldIncludeFacets = true),
                sortItem = sortAndFilterData?.sortItem
            )
        } else {
            performDeepSearch(
                searchTerm = currentSearchTerm,
                resultsCount = 50,
                sortItem = sortAndFilterData?.sortItem,
                itemHierarchy = sortAndFilterData?.departments,
                searchFilter = sortAndFilterData?.toSearchFilter(),
                fulfillment = searchDataCache.deepSearchRequest?.fulfillment,
                activeFilter = searchDataCache.activeFilter,
                basketType = basketType,
                searchType = 8
            )
        }
    }

    /**
     * For the SHOPPING_LIST source view the answer comes only from the A/B variant, where B
     * enables suggestions and the toggle is ignored. Every other source view follows the toggle.
     */
    fun isEmpathySuggestionsEnabled(sourceView: SourceView): Boolean {
        val isEmpathyEnabled = toggles.get(Toggle.EmpathyPredictiveSearch).isEnabled
        return when (sourceView) {
            SourceView.SHOPPING_LIST -> {
                abacusClient
                    .getVariant(
                        AbacusExperiment.EMPATHY_DEEP_SEARCH,
                        BootstrapFeatureWrapper.BootstrapFeature.ABTest_Empathy_Deep_Search
                    ) == Variant.B
            }
            else -> {
                isEmpathyEnabled
            }
        }
    }

    /**
     * True only for LIST_INCREMENT, and only when the interactor reports that a new list must be
     * created.
     */
    fun shouldListBeCreated(itemAction: ItemAction) =
        itemAction == ItemAction.LIST_INCREMENT && shoppingListInteractor.shouldCreateNewList()

    /**
     * Built on first access by passing this view model to the initializer. The coroutine opt-in
     * annotations are required because the channels are experimental APIs.
     */
    @ExperimentalCoroutinesApi
    @FlowPreview
    val predictiveSearchValidatorLiveData by lazy {
        predictiveSearchValidatorLiveDataInitializer(this)
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    val predictiveSearchResultLiveData by lazy {
        predictiveSearchResultLiveDataInitializer(this)
    }

    /**
     * Empathy predictive search results.
     */
    @ExperimentalCoroutinesApi
    @FlowPreview
    val empathyPredictiveSearchLiveData: LiveData<EmpathyPredictiveSearchData> by lazy {
        empathyPredictiveSearchLiveDataInitializer(this)
    }
}
