/*
 * Backs the sort and filter screens of a product search. It keeps three things: the filters that
 * are applied, separate draft selections of departments, brands and nutritions, and a snapshot of
 * the filters present when the screen opened. updateData must run first, since it sets the
 * lateinit search request, the snapshot and both layers. UI actions edit drafts, apply them into
 * the applied filters or reset either layer, and MediatorLiveData sources turn each change into
 * apply and reset button states. fetchRelevantFilters copies the applied filters into the request,
 * calls the repository, posts a ViewState and, for reset, apply, fetch or collapse, prunes applied
 * selections the response no longer offers.
 */
package com.taltelin.mobile.home.search.filter.viewModel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.commons.service.FilterFacet
import com.taltelin.mobile.commons.service.Nutrition
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.ApplyResetButtonsState
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.model.FilterNavigationType
import com.taltelin.mobile.home.search.filter.model.RelevantFilters
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.home.search.util.hasSameElementsAs
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Class that will be view model for filters and sort screen and fragments
 */
class SortAndFilterViewModel @Inject constructor(
    private val searchRepository: SearchRepository,
    private val searchAnalyticsWrapper: SearchAnalyticsWrapper
) : ViewModel() {

    /**
     * Its basketType is passed to every repository search; only updateData sets it.
     */
    private var sourceView: SourceView = SourceView.NONE
    /**
     * A non-blank term wins over categoryName in getFilterText and sends even category pages
     * through the deep search endpoint.
     */
    private var searchTerm = ""
    private var categoryName: String? = null
    /**
     * Set by updateData and mutated in place by every fetch, so fetchRelevantFilters must not run
     * before updateData or the lateinit access throws.
     */
    lateinit var deepSearchRequest: DeepSearchRequest
        private set
    /**
     * CATEGORY_SEARCH changes three things: the tax number falls back to categoryId, the category
     * endpoint is used when there is no term, and resets keep the applied departments.
     */
    var searchPageType: SearchPageType = SearchPageType.DEEP_SEARCH

    /**
     * Navigation event emitted once relevant filters have been fetched
     */
    val filterFragmentNavigationEvent = SingleLiveEvent<FilterNavigationType>()
    /**
     * Most edits change the held instance in place and then assign it again, so that observers and
     * the button mediators are notified.
     */
    private val _filtersAppliedLiveData = MutableLiveData<SortAndFilterData>()
    val filtersAppliedLiveData: LiveData<SortAndFilterData>
        get() = _filtersAppliedLiveData
    // This variable holds the originally applied filter values
    private var initiallyAppliedFilterData = SortAndFilterData()
    // Holds Cached Product Search data
    var cachedSearchResultData: ProductSearchResultData? = null
        /**
         * Written only after a successful fetch while applied filters exist, and cleared by
         * applying a sort, departments or brands.
         */
        private set

    /**
     * Filled by every fetch except the nutrition preview, and read by toggleAllBrands and
     * getRelevantBrandsSortedBySelections.
     */
    private val _relevantFiltersForAppliedLiveData = MutableLiveData<ViewState<RelevantFilters,
        FilterLoadingState, String>>()
    val relevantFiltersForAppliedLiveData: LiveData<ViewState<RelevantFilters,
        FilterLoadingState, String>>
        get() = _relevantFiltersForAppliedLiveData

    /**
     * Preview for the draft nutritions; resetSelections copies the applied state into it, and
     * applyNutritions promotes it to the applied state.
     */
    private val _relevantFiltersForSelectedLiveData = MutableLiveData<ViewState<RelevantFilters,
        FilterLoadingState, String>>()
    val relevantFiltersForSelectedLiveData: LiveData<ViewState<RelevantFilters,
        FilterLoadingState, String>>
        get() = _relevantFiltersForSelectedLiveData

    /**
     * Draft departments, edited before being applied; resets copy the applied list back.
     */
    private val _selectedDepartmentsLiveData = MutableLiveData<List<ItemHierarchy>>()
    val selectedDepartmentsLiveData: LiveData<List<ItemHierarchy>>
        get() = _selectedDepartmentsLiveData

    private val _selectedBrandsLiveData = MutableLiveData<List<Brand>>()
    val selectedBrandsLiveData: LiveData<List<Brand>>
        get() = _selectedBrandsLiveData

    private val _selectedNutritionsLiveData = MutableLiveData<List<Nutrition>>()
    val selectedNutritionsLiveData: LiveData<List<Nutrition>>
        get() = _selectedNutritionsLiveData

    // Holds the changes in search filters
    val mainApplyResetButtonsState: LiveData<ApplyResetButtonsState>

    // Holds the state of Departments Filter
    val departmentsApplyResetButtonsState: LiveData<ApplyResetButtonsState>

    // Holds the state of Brand Filter
    val brandsApplyResetButtonsState: LiveData<ApplyResetButtonsState>

    // Holds the state of Nutritions Filter
    val nutritionsApplyResetButtonsState: LiveData<ApplyResetButtonsState>

    /**
     * Used as the facet tax number on category pages with no applied department, and passed to
     * getRelevantFilters when reading each response.
     */
    private var categoryId: String? = null

    /**
     * Each per-filter state has both the draft and the applied LiveData as sources, so it updates
     * whether the user edits a draft or an apply, reset or fetch changes the applied filters.
     */
    init {
        mainApplyResetButtonsState = MediatorLiveData<ApplyResetButtonsState>().apply {
            addSource(_filtersAppliedLiveData) {
                // Reset is enabled when either the current or the snapshot filters are not the
                // default. Apply is enabled only when the current filters differ from the
                // snapshot, and stays off while the value is null.
                this.value = ApplyResetButtonsState(
                    resetButtonEnabled = (it?.isDefaultFilterSelection == false) ||
                        !initiallyAppliedFilterData.isDefaultFilterSelection,
                    applyButtonEnabled = it?.hasSameFiltersAs(initiallyAppliedFilterData) == false
                )
            }
        }

        // A missing draft or applied list counts as empty, so an unset draft compared with no
        // applied departments leaves apply off.
        departmentsApplyResetButtonsState = MediatorLiveData<ApplyResetButtonsState>().apply {
            addSource(_selectedDepartmentsLiveData) {
                this.value = buildDepartmentsApplyResetButtonsState(
                    it ?: listOf(),
                    _filtersAppliedLiveData.value?.departments ?: emptyList()
                )
            }

            addSource(_filtersAppliedLiveData) {
                this.value = buildDepartmentsApplyResetButtonsState(
                    _selectedDepartmentsLiveData.value ?: listOf(),
                    it.departments
                )
            }
        }

        // Brands and nutritions share buildFacetsApplyResetButtonsState, which checks facet names
        // rather than tax numbers.
        brandsApplyResetButtonsState = MediatorLiveData<ApplyResetButtonsState>().apply {
            addSource(_selectedBrandsLiveData) {
                this.value = buildFacetsApplyResetButtonsState(
                    it ?: listOf(),
                    _filtersAppliedLiveData.value?.brands ?: emptyList()
                )
            }

            addSource(_filtersAppliedLiveData) {
                this.value = buildFacetsApplyResetButtonsState(
                    _selectedBrandsLiveData.value ?: listOf(),
                    it?.brands ?: emptyList()
                )
            }
        }

        nutritionsApplyResetButtonsState = MediatorLiveData<ApplyResetButtonsState>().apply {
            addSource(_selectedNutritionsLiveData) {
                this.value = buildFacetsApplyResetButtonsState(
                    it ?: listOf(),
                    _filtersAppliedLiveData.value?.nutritions ?: emptyList()
                )
            }

            addSource(_filtersAppliedLiveData) {
                this.value = buildFacetsApplyResetButtonsState(
                    _selectedNutritionsLiveData.value ?: listOf(),
                    it?.nutritions ?: emptyList()
                )
            }
        }
    }

    /**
     * This function would get input data for view model
     */
    fun updateData(
        deepSearchRequest: DeepSearchRequest,
        appliedFilters: SortAndFilterData,
        sourceView: SourceView = SourceView.HOME,
        searchTerm: String = "",
        categoryName: String? = null,
        searchPageType: SearchPageType = SearchPageType.DEEP_SEARCH,
        categoryId: String? = null,
        isBroaderCategorySearch: Boolean = false
    ) {
        this.sourceView = sourceView
        this.searchPageType = searchPageType
        this.categoryId = categoryId
        this.deepSearchRequest = deepSearchRequest
        // The snapshot is a separate copy from the emitted value, so in-place edits to the applied
        // filters do not reassign it. It is set before the applied value is emitted, so the main
        // button mediator compares against the new snapshot.
        this.initiallyAppliedFilterData = appliedFilters.copy()
        this.searchTerm = searchTerm
        this.categoryName = categoryName
        _filtersAppliedLiveData.value = appliedFilters.copy()
        // Drafts start from the snapshot's lists, matching what is applied.
        _selectedDepartmentsLiveData.value = initiallyAppliedFilterData.departments
        _selectedBrandsLiveData.value = initiallyAppliedFilterData.brands
        _selectedNutritionsLiveData.value = initiallyAppliedFilterData.nutritions
        // The caller's request object is stored and then reset in place, so the caller's reference
        // sees the same changes and every later fetch.
        resetDeepSearchRequest(deepSearchRequest)
    }

    /**
     * This function resets selected filters so that user would be able to reapply filter if required.
     */
    fun resetSelections() {
        // Drafts revert to the applied values, dropping unapplied edits.
        resetSelectedFiltersLiveData()
        // The preview's relevant filters revert to those of the applied filters, once these are
        // known (the list page opens before the first fetch).
        _relevantFiltersForAppliedLiveData.value?.let { _relevantFiltersForSelectedLiveData.value = it }
    }

    private fun resetDeepSearchRequest(deepSearchRequest: DeepSearchRequest) {
        // Restarts paging at the first result and marks the request as a filter search with the
        // default facet filter, which fetchRelevantFilters later replaces.
        deepSearchRequest.startingIndex = 0
        deepSearchRequest.searchType = SearchType.FILTER_SEARCH.toCficEventSearchType()
        deepSearchRequest.searchFilter = SearchFilter.defaultWithFacets
    }

    /**
     * This function will fetch relevant filters for selected filters.
     */
    fun fetchRelevantFiltersForNutritionsSelection() {
        // The true flag routes the result to the preview LiveData, sends the draft nutritions
        // instead of the applied ones and emits no navigation event; TOGGLE also skips pruning.
        fetchRelevantFilters(true, FilterActionType.TOGGLE)
    }

    /**
     * This function would start loading relevant filters as per data reflected in applied filter
     */
    fun fetchRelevantFilters(actionType: FilterActionType = FilterActionType.FETCH) {
        // Results go to the applied relevant filters, and a navigation event follows even on
        // error.
        fetchRelevantFilters(false, actionType)
    }

    /**
     * The User facing text that represents the applied filter
     */
    fun getFilterText(): String =
        if (searchTerm.isNotBlank()) {
            searchTerm
        } else {
            categoryName ?: ""
        }

    /**
     * Keeps only the applied departments, brands and nutritions that still appear in the response,
     * then resets the drafts to the pruned values.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun updateSelectedFiltersBasedOnRelevantFilters(relevantFilters: RelevantFilters) {
        val currentSelectedFilter = filtersAppliedLiveData.value

        // Ids are gathered from all three hierarchy levels, because an applied department may sit
        // at any level; null ids are skipped.
        val departmentsTaxNumbers = arrayListOf<String>()
        val selectedDepartments = relevantFilters.departments
        selectedDepartments.forEach {
            it.id?.let { departmentsTaxNumbers.add(it) }
            it.subCategories?.forEach {
                it.id?.let { departmentsTaxNumbers.add(it) }
                it.subCommodities?.forEach {
                    it.id?.let { departmentsTaxNumbers.add(it) }
                }
            }
        }

        // Departments match by taxNumber against those ids, while brands and nutritions match by
        // name. Example: applied brands A and B with relevant brands B and C keep only B.
        val updatedSelectedHierarchies = currentSelectedFilter?.departments?.filter {
            departmentsTaxNumbers.contains(it.taxNumber)
        }

        val currentBrands = currentSelectedFilter?.brands ?: listOf()
        val updatedBrands = currentBrands.filter { currentBrand ->
            relevantFilters.brands.any { brand ->
                brand.name == currentBrand.name
            }
        }

        val currentNutritions = currentSelectedFilter?.nutritions ?: listOf()
        val updatedNutritions = currentNutritions.filter { currentNutrition ->
            relevantFilters.nutritions.any { nutrition ->
                nutrition.name == currentNutrition.name
            }
        }

        // modify only current selected value with updated filters
        currentSelectedFilter?.departments =
            updatedSelectedHierarchies?.toList() ?: listOf()
        currentSelectedFilter?.brands =
            updatedBrands.toList()
        currentSelectedFilter?.nutritions =
            updatedNutritions.toList()

        // The same instance is assigned back so observers and the mediators see the pruned values.
        _filtersAppliedLiveData.value = currentSelectedFilter

        // Drafts follow the pruned applied values, so a draft choice that is no longer offered is
        // dropped too.
        resetSelectedFiltersLiveData()
    }

    private fun fetchRelevantFilters(isNutritionsSelection: Boolean, actionType: FilterActionType) {
        // Previews use their own LiveData, so the applied relevant filters stay intact until
        // applyNutritions promotes the preview.
        val relevantFiltersLiveData = if (isNutritionsSelection) {
            _relevantFiltersForSelectedLiveData
        } else {
            _relevantFiltersForAppliedLiveData
        }

        // Start Loading
        relevantFiltersLiveData.value = ViewState.Loading(actionType.toFilterLoadingState())

        // With no applied filters, the request keeps whatever state it last had.
        _filtersAppliedLiveData.value?.let { filters ->
            val taxNumberToFetchFacets: String? =
                if (searchPageType == SearchPageType.CATEGORY_SEARCH &&
                    filters.departments.lastOrNull() == null
                ) {
                    // Category pages with no applied department fall back to the page's
                    // categoryId.
                    categoryId
                } else {
                    // Otherwise the deepest, last applied department supplies the tax number. For
                    // example, departments [Bakery, Bread] use Bread's taxNumber, and none gives
                    // null.
                    filters.departments.lastOrNull()?.taxNumber
                }

            deepSearchRequest.finalFilterHierarchy = filters.departments
            deepSearchRequest.taxNumber = taxNumberToFetchFacets
            deepSearchRequest.sortItem = filters.sortItem
            // Both the sort item and its query string are copied, so the request follows the
            // applied sort.
            deepSearchRequest.sortTypeQuery = filters.sortItem.searchQuery

            val searchFilter = filters.toSearchFilter(true)
            if (isNutritionsSelection) {
                // The preview sends the unapplied draft nutritions, so the response shows what
                // applying them would leave available; a missing draft sends none.
                searchFilter.nutritions = _selectedNutritionsLiveData.value?.toMutableList()
                    ?: mutableListOf()
            }
            deepSearchRequest.searchFilter = searchFilter
        }

        // viewModelScope runs on the main dispatcher, which lets the success branch set LiveData
        // directly during pruning.
        viewModelScope.launch {
            // The category endpoint is used only on category pages without a search term.
            val searchResult = if (searchPageType == SearchPageType.CATEGORY_SEARCH && searchTerm.isBlank()) {
                searchRepository.performCategorySearch(deepSearchRequest, sourceView.basketType)
            } else {
                searchRepository.performDeepSearch(deepSearchRequest, sourceView.basketType)
            }
            // Errors post only the error's string form and leave the cache and the applied filters
            // alone.
            searchResult.either({ error ->
                relevantFiltersLiveData.postValue(ViewState.Error(error.toString()))
            }, { productSearchResultData ->
                // Cache response data
                productSearchResultData.actionType = actionType
                // The action type is stamped on the data before caching; nothing is cached while
                // no applied filters exist.
                if (_filtersAppliedLiveData.value != null) {
                    cachedSearchResultData = productSearchResultData
                }

                // When user action is reset, apply, fetch or collapse then update selected filters based on
                // relevant filters in the API response
                if (actionType == FilterActionType.RESET ||
                    actionType == FilterActionType.APPLY ||
                    actionType == FilterActionType.FETCH ||
                    actionType == FilterActionType.ON_COLLAPSE
                ) {
                    // Pruning runs before success is posted, so the relevant-filter observers
                    // receive applied filters that fit them; TOGGLE results leave the applied
                    // filters unchanged.
                    updateSelectedFiltersBasedOnRelevantFilters(
                        productSearchResultData.getRelevantFilters(categoryId)
                    )
                }

                relevantFiltersLiveData.postValue(
                    ViewState.Success(
                        productSearchResultData.getRelevantFilters(
                            categoryId
                        )
                    )
                )
            })

            if (!isNutritionsSelection) {
                // This runs after either branch, so navigation fires even when the fetch failed;
                // nutrition previews never navigate.
                filterFragmentNavigationEvent.value = actionType.toFilterNavigationType()
            }
        }
    }

    /**
     * This function would apply sort by option
     */
    fun applySortByOption(selectedSortItem: SortItem) {
        // Reset cached search data
        cachedSearchResultData = null
        // Only the applied filters change; no fetch starts here.
        modifyAppliedFilters { f ->
            f.sortItem = selectedSortItem
        }
    }
    /**
     * This function would apply selected department as current selection
     */
    fun applyDepartments() {
        // The draft list is copied, so later draft edits do not reach the applied filters.
        cachedSearchResultData = null
        modifyAppliedFilters { f ->
            f.departments = _selectedDepartmentsLiveData.value?.toList() ?: listOf()
        }
    }

    /**
     *  This function would clear currently applied departments selection.
     */
    fun resetDepartments() {
        // Unlike applyDepartments, this leaves the cache and draft departments untouched; the
        // departments mediator then enables apply if drafts remain.
        modifyAppliedFilters { f ->
            f.departments = listOf()
        }
    }

    /**
     * This function would select departments.
     */
    fun selectDepartments(selectedItems: List<ItemHierarchy>) {
        // The whole draft list is replaced, not merged, on a fresh copy, so the previously emitted
        // list is unchanged.
        modifySelectedDepartments { departments ->
            departments.clear()
            departments.addAll(selectedItems)
        }
    }

    /**
     * This function would toggle brand selection.
     */
    fun toggleBrand(brand: Brand) {
        // Membership uses Brand equality, so a second call with an equal brand removes it again.
        modifySelectedBrands { brands ->
            if (brands.contains(brand)) {
                brands.remove(brand)
            } else {
                brands.add(brand)
            }
        }
    }

    /**
     * This function toggles selection of all brands.
     * A filterSelectType of 1 selects all relevant brands, 0 clears them.
     */
    fun toggleAllBrands(filterSelectType: Int) {
        // Only brands from the applied relevant filters count; before a successful fetch this list
        // is empty and nothing changes.
        val relevantBrands =
            relevantFiltersForAppliedLiveData.value?.successDataOrNull()?.brands ?: listOf()

        selectedBrandsLiveData.value?.let {
            // Each toggle emits its own draft value. Example: relevant A, B, C with draft [B] and
            // type 1 add A and C, giving [B, A, C]; type 0 removes only B. Other values change
            // nothing.
            if (filterSelectType == 1) {
                // Add all relevant filters in selection
                relevantBrands.forEach { brand ->
                    if (!it.contains(brand)) {
                        toggleBrand(brand)
                    }
                }
            } else if (filterSelectType == 0) {
                // Remove all relevant filters in selection
                relevantBrands.forEach { brand ->
                    if (it.contains(brand)) {
                        toggleBrand(brand)
                    }
                }
            }
        }

        // Analytics goes out for any type, with an empty list unless the type is 1, and only when
        // the applied sort has a display name.
        filtersAppliedLiveData.value?.sortItem?.displayName?.let {
            searchAnalyticsWrapper.sendSelectAndClearAllFilterAnalytics(
                if (filterSelectType != 1) listOf() else relevantBrands,
                it
            )
        }
    }

    /**
     * This function would toggle nutrition selection.
     */
    fun toggleNutrition(nutrition: Nutrition) {
        // Same toggle rule as brands, using Nutrition equality.
        modifySelectedNutritions { nutritions ->
            if (nutritions.contains(nutrition)) {
                nutritions.remove(nutrition)
            } else {
                nutritions.add(nutrition)
            }
        }
    }
    /**
     * This function would apply selected brands as current selection.
     */
    fun applyBrands() {
        // Copies the draft brands and clears the cache, as applying departments does.
        cachedSearchResultData = null
        modifyAppliedFilters { f ->
            f.brands = _selectedBrandsLiveData.value?.toList() ?: listOf()
        }
    }
    /**
     * This function would apply selected nutritions as current selection.
     */
    fun applyNutritions() {
        // Order matters: the draft is applied, then pruned against the preview's relevant filters,
        // which also resets drafts, and only then does the preview become the applied relevant
        // filters.
        modifyAppliedFilters { f ->
            f.nutritions = _selectedNutritionsLiveData.value?.toList() ?: listOf()
        }
        // Update selected filters based on the relevant filters of the selection
        relevantFiltersForSelectedLiveData.value?.successDataOrNull()?.let {
            updateSelectedFiltersBasedOnRelevantFilters(it)
        }
        // Relevant filters of the selection become the applied ones
        _relevantFiltersForAppliedLiveData.value = relevantFiltersForSelectedLiveData.value
    }

    /**
     * This function would reset selected brands.
     */
    fun resetBrands() {
        // Clears only the applied brands; the drafts and cache stay as they are.
        modifyAppliedFilters { f ->
            f.brands = listOf()
        }
    }

    /**
     * This function would reset selected nutritions.
     */
    fun resetNutritions() {
        modifyAppliedFilters { f ->
            f.nutritions = listOf()
        }
    }

    /**
     * This function would clear currently applied filters other that category on which filters are based on.
     */
    fun resetAppliedFilters() {
        // Unlike resetAndFetchFilters, this leaves the snapshot and drafts alone and starts no
        // fetch.
        modifyAppliedFilters { f ->
            f.sortItem = SortItem.relevance
            f.departments = if (searchPageType == SearchPageType.CATEGORY_SEARCH) {
                // Category pages keep their applied departments; elsewhere they are cleared.
                _filtersAppliedLiveData.value?.departments ?: listOf()
            } else {
                listOf()
            }
            f.brands = listOf()
            f.nutritions = listOf()
        }
    }

    /**
     * This function would apply selected departments as current selection when the filter is opened and
     * then collapsed.
     */
    fun applyDepartmentsOnCollapse() {
        // Nothing happens without applied filters or when the draft equals the applied
        // departments, so collapsing an unchanged section starts no fetch.
        _filtersAppliedLiveData.value?.let {
            if (it.hasSameDepartmentsAs(_selectedDepartmentsLiveData.value ?: listOf())) {
                return
            }

            applyDepartments()
            // ON_COLLAPSE results prune the applied filters and reset the drafts like a normal
            // fetch.
            fetchRelevantFilters(FilterActionType.ON_COLLAPSE)
        }
    }

    /**
     * This function would apply selected brands as current selection when the filter is opened and
     * then collapsed.
     */
    fun applyBrandsOnCollapse() {
        _filtersAppliedLiveData.value?.let {
            if (
                it.hasSameBrandsAs(_selectedBrandsLiveData.value ?: listOf())
            ) {
                return
            }

            applyBrands()
            fetchRelevantFilters(FilterActionType.ON_COLLAPSE)
        }
    }

    /**
     * This function would apply selected nutritions as current selection when the filter is opened and
     * then collapsed.
     */
    fun applyNutritionsOnSelect() {
        _filtersAppliedLiveData.value?.let {
            if (
                it.hasSameNutritionsAs(_selectedNutritionsLiveData.value ?: listOf())
            ) {
                return
            }

            // Going through applyNutritions promotes the preview's relevant filters before the
            // refetch replaces them.
            applyNutritions()
            fetchRelevantFilters(FilterActionType.ON_COLLAPSE)
        }
    }

    /**
     * Function returns brands in sorted order. Brands that are currently selected would be shown first.
     */
    fun getRelevantBrandsSortedBySelections(): List<Brand> {
        // compareBy orders false before true, so selected brands come first, and each group is
        // sorted by name. Example: relevant Zeta, Alpha, Beta with Zeta selected give Zeta, Alpha,
        // Beta.
        val relevantFilters = relevantFiltersForAppliedLiveData.value?.successDataOrNull()
        val relevantBrands = relevantFilters?.brands ?: listOf()
        val selectedBrands = selectedBrandsLiveData.value ?: listOf()
        return relevantBrands.sortedWith(
            compareBy<Brand>({ !selectedBrands.contains(it) }, { it.name })
        )
    }

    /**
     * Mutates the held instance and assigns it back, since LiveData notifies only on assignment;
     * with no value, the callback never runs.
     */
    private fun modifyAppliedFilters(modifyFilters: (SortAndFilterData) -> Unit) {
        val currentFilters = _filtersAppliedLiveData.value
        if (currentFilters != null) {
            modifyFilters(currentFilters)
            _filtersAppliedLiveData.value = currentFilters
        }
    }

    private fun modifySelectedDepartments(modifyDepartments: (MutableList<ItemHierarchy>) -> Unit) {
        // Edits a mutable copy so the emitted list is never changed in place; a missing value
        // starts empty.
        val currentSelectedDepartments =
            _selectedDepartmentsLiveData.value?.toMutableList() ?: mutableListOf()
        modifyDepartments(currentSelectedDepartments)
        _selectedDepartmentsLiveData.value = currentSelectedDepartments
    }

    private fun modifySelectedBrands(modifyBrands: (MutableList<Brand>) -> Unit) {
        val currentSelectedBrands = _selectedBrandsLiveData.value?.toMutableList() ?: mutableListOf()
        modifyBrands(currentSelectedBrands)
        _selectedBrandsLiveData.value = currentSelectedBrands
    }

    private fun modifySelectedNutritions(modifyNutritions: (MutableList<Nutrition>) -> Unit) {
        val currentSelectedNutritions = _selectedNutritionsLiveData.value?.toMutableList()
            ?: mutableListOf()
        modifyNutritions(currentSelectedNutritions)
        _selectedNutritionsLiveData.value = currentSelectedNutritions
    }

    private fun resetSelectedFiltersLiveData() {
        // Copies rather than shares the applied lists, so draft edits cannot change the applied
        // filters.
        _selectedDepartmentsLiveData.value = _filtersAppliedLiveData.value?.departments?.toList()
            ?: listOf()
        _selectedBrandsLiveData.value = _filtersAppliedLiveData.value?.brands?.toList() ?: listOf()
        _selectedNutritionsLiveData.value = _filtersAppliedLiveData.value?.nutritions?.toList()
            ?: listOf()
    }

    /**
     * Reset is disabled only when neither list has a first taxNumber, as when both are empty;
     * apply is enabled whenever hasSameElementsAs reports the lists differ.
     */
    private fun buildDepartmentsApplyResetButtonsState(
        selectedDepartments: List<ItemHierarchy>,
        appliedDepartments: List<ItemHierarchy>
    ): ApplyResetButtonsState {
        return ApplyResetButtonsState(
            resetButtonEnabled = !((appliedDepartments.firstOrNull()?.taxNumber == null) &&
                (selectedDepartments.firstOrNull()?.taxNumber == null)),
            applyButtonEnabled = !selectedDepartments.hasSameElementsAs(appliedDepartments)
        )
    }

    /**
     * Same rule as departments, with facetName in place of taxNumber.
     */
    private fun buildFacetsApplyResetButtonsState(
        selectedFacets: List<FilterFacet>,
        appliedFacets: List<FilterFacet>
    ): ApplyResetButtonsState {
        return ApplyResetButtonsState(
            resetButtonEnabled =
                !((appliedFacets.firstOrNull()?.facetName == null) &&
                    (selectedFacets.firstOrNull()?.facetName == null)),
            applyButtonEnabled = !selectedFacets.hasSameElementsAs(appliedFacets)
        )
    }

    /**
     * Applies all selected filter options and the given sort option
     */
    fun applyAllFilters(sortItem: SortItem = SortItem.relevance) {
        // Each facet is compared with the same applied instance that the apply calls mutate, and
        // each apply emits on its own. Sort is compared with the currently applied sort.
        _filtersAppliedLiveData.value?.let {
            if (!it.hasSameBrandsAs(_selectedBrandsLiveData.value ?: listOf())) {
                applyBrands()
            }
            if (!it.hasSameNutritionsAs(_selectedNutritionsLiveData.value ?: listOf())) {
                // applyNutritions here also prunes against the preview's relevant filters and
                // promotes them.
                applyNutritions()
            }
            if (!it.hasSameDepartmentsAs(_selectedDepartmentsLiveData.value ?: listOf())) {
                applyDepartments()
            }
            // Sort compares by id only, so calling with the default applies relevance whenever
            // another sort is active.
            if (it.sortItem.id != sortItem.id) {
                applySortByOption(sortItem)
            }
        }
    }

    /**
     * Resets all selected filter options and fetches the relevant filters again
     */
    fun resetAndFetchFilters() {
        _filtersAppliedLiveData.value?.let {
            // Drafts are emptied even when the early return below skips the reset.
            emptySelections()
            // With nothing filtered and the relevance sort there is nothing to reset, so no fetch
            // starts.
            if (!it.isFiltered() && it.sortItem.id == SortItem.relevance.id) {
                return
            }
            // update filter data
            it.departments = if (searchPageType == SearchPageType.CATEGORY_SEARCH) {
                it.departments
            } else {
                listOf()
            }
            it.brands = listOf()
            it.nutritions = listOf()
            it.sortItem = SortItem.relevance
            // Reassigned so observers see the in-place changes.
            _filtersAppliedLiveData.value = it
            // after reset make sure default applied values are also reset
            initiallyAppliedFilterData = SortAndFilterData(
                departments = if (searchPageType == SearchPageType.CATEGORY_SEARCH) {
                    // The new snapshot holds only these departments with defaults otherwise, so
                    // the main apply button compares later edits against the reset state.
                    it.departments
                } else {
                    listOf()
                }
            )
            // The RESET fetch prunes the applied filters against the response and resets the
            // drafts from them, refilling the departments emptied above.
            fetchRelevantFilters(FilterActionType.RESET)
        }
    }

    /**
     * Clears all three drafts without copying the applied values, even category departments.
     */
    private fun emptySelections() {
        _selectedBrandsLiveData.value = listOf()
        _selectedNutritionsLiveData.value = listOf()
        _selectedDepartmentsLiveData.value = listOf()
    }
}
