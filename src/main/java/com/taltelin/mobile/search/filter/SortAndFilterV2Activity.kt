/*
 * Shows a screen where the user picks a sort order and department, brand and nutrition filters for
 * search results, keeping all selection state in SortAndFilterViewModel. onCreate reads the launch
 * arguments from the intent and hands them to the view model. It then builds four adapters, stacks
 * them in one merged RecyclerView adapter, subscribes to the view model's LiveData and finally
 * asks for the relevant filters. Each successful fetch refills the sections. Apply, and APPLY or
 * RESET fetch results, write the chosen data into extras on the activity's own intent, which is
 * returned as an OK result to the caller. The adapters must exist before the merged adapter, the
 * observers and the section list are set up, because all of them read those lateinit fields.
 */
package com.taltelin.mobile.search.filter

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.commons.service.Nutrition
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.home.search.filter.adapter.ExpandableFilterHeaderAdapter
import com.taltelin.mobile.home.search.filter.adapter.FilterSelectionListAdapter
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentFilterItemAdapter
import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentItemSelectionListener
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.model.RelevantFilters
import com.taltelin.mobile.home.search.filter.model.SortAndFilterActivityArgs
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.krogerabacus.AbacusClient
import com.taltelin.mobile.krogerabacus.AbacusExperiment
import com.taltelin.mobile.search.component.MergedRecyclerViewAdapter
import com.taltelin.mobile.search.filter.adapters.SortByAndHeaderAdapter
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import javax.inject.Inject

/**
 * Sort and filter screen whose result data is read by the caller under the EXTRA_ keys in the
 * companion object.
 */
class SortAndFilterV2Activity : AbstractFragmentActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var abacusClient: AbacusClient

    /**
     * Created lazily with the injected factory, so the first access must come after
     * viewModelFactory is set, or the lateinit read throws UninitializedPropertyAccessException.
     */
    private val viewModel by viewModels<SortAndFilterViewModel> { viewModelFactory }

    private lateinit var sortByAndHeaderAdapter: SortByAndHeaderAdapter
    private lateinit var departmentFilterAdapter: DepartmentFilterItemAdapter
    private lateinit var brandFilterAdapter: FilterSelectionListAdapter<Brand>
    private lateinit var nutritionFilterAdapter: FilterSelectionListAdapter<Nutrition>

    private lateinit var mergeAdapter: MergedRecyclerViewAdapter

    /**
     * Sections that onFilterSectionExpanded keeps mutually exclusive; while this is empty,
     * expanding a section collapses nothing else.
     */
    private var expandableHeaderAdapters: List<ExpandableFilterHeaderAdapter<*>> = emptyList()

    /**
     * Default arguments, replaced in onCreate before any adapter reads searchTerm or
     * appliedFilters.
     */
    private var args: SortAndFilterActivityArgs = SortAndFilterActivityArgs()
    /**
     * Pending sort choice held by the activity, sent to the view model on apply, on nutrition
     * clicks and when the department or brand section collapses, and overwritten whenever
     * filtersAppliedLiveData emits.
     */
    private var selectedSortItem: SortItem = SortItem.relevance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_search_sort_and_filter)

        val toolbar: Toolbar = findViewById(com.taltelin.mobile.ui.R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.search_sort_and_filter)

        // Must run before the initialize calls below, because they read args.searchTerm and
        // args.appliedFilters.
        args = SortAndFilterActivityArgs.deserializeFromIntent(intent)
        val deepSearchRequest = args.deepSearchRequest
        val appliedFilters = args.appliedFilters
        val sourceView = args.sourceView
        val searchPageType = args.searchPageType
        val categoryId = args.categoryId

        viewModel.updateData(
            deepSearchRequest,
            appliedFilters,
            sourceView,
            args.searchTerm,
            args.categoryName,
            searchPageType,
            categoryId
        )

        initializeSortByAndHeaderAdapter()
        initializeDepartmentFilterAdapter()
        initializeBrandFilterAdapter()
        initializeNutritionFilterAdapter()

        // The order of addAdapter sets the vertical order of the sections, and item clicks convert
        // the merged position back into an adapter's own position through getLocalPosition.
        mergeAdapter = MergedRecyclerViewAdapter().also {
            it.addAdapter(sortByAndHeaderAdapter)
            it.addAdapter(departmentFilterAdapter)
            it.addAdapter(brandFilterAdapter)
            it.addAdapter(nutritionFilterAdapter)
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            this.adapter = mergeAdapter
        }

        // Registered before fetchRelevantFilters is called at the end of onCreate.
        viewModel.relevantFiltersForAppliedLiveData.observe(this) {
            onRelevantFiltersFetch(it)
        }

        viewModel.selectedBrandsLiveData.observe(this) {
            // Passes 1 when no brand is selected and 0 otherwise; for example, an empty selection
            // list gives 1.
            brandFilterAdapter.changeSelectedApplyFilter(if (it.isEmpty()) 1 else 0)
        }

        // Built only after the three expandable adapters are initialized, since the list captures
        // their current references.
        expandableHeaderAdapters = listOf(
            departmentFilterAdapter,
            brandFilterAdapter,
            nutritionFilterAdapter
        )

        // The result reads filtersAppliedLiveData.value as soon as applyAllFilters returns, then
        // the screen closes.
        findViewById<Button>(R.id.applyButton).setOnClickListener {
            viewModel.applyAllFilters(selectedSortItem)
            setResultDataAndFinish()
        }

        // collapseSections reads whatever the selection and filter LiveData hold when it runs,
        // right after the reset request.
        findViewById<Button>(R.id.resetButton).setOnClickListener {
            viewModel.resetAndFetchFilters()
            collapseSections()
        }

        // Keeps the sort choice and each section's applied-filter summary in step with the view
        // model's applied data; the department summary is always a single-item list.
        viewModel.filtersAppliedLiveData.observe(this) {
            selectedSortItem = it.sortItem
            sortByAndHeaderAdapter.setSortItem(selectedSortItem)

            departmentFilterAdapter.setAppliedFilters(listOf(it.departmentFilterText))
            brandFilterAdapter.setAppliedFilters(it.brandNames)
            nutritionFilterAdapter.setAppliedFilters(it.nutritionNames)
        }

        // fetch dynamic / relevant filters
        viewModel.fetchRelevantFilters()
    }

    private fun initializeSortByAndHeaderAdapter() {
        sortByAndHeaderAdapter = SortByAndHeaderAdapter(
            searchTerm = args.searchTerm,
            itemClickListener = {
                selectedSortItem = when (it) {
                    // Maps the clicked view id to a sort item; any id other than the alphabetical
                    // one falls back to relevance.
                    com.fredmeyer.mobile.R.id.relevance -> SortItem.relevance
                    com.fredmeyer.mobile.R.id.alphabetical -> SortItem.alphabetic
                    else -> SortItem.relevance
                }
            },
            sortItem = selectedSortItem
        )
    }

    /**
     * Based on current selections, collapses sections and updates filter options on reset
     */
    private fun collapseSections() {
        // When the last fetch was not a success this is null, so the sections still collapse but
        // keep their old options.
        val filterData = viewModel.relevantFiltersForAppliedLiveData.value?.successDataOrNull()
        val selectedDepartments = viewModel.selectedDepartmentsLiveData.value
        val selectedNutritions = viewModel.selectedNutritionsLiveData.value
        val selectedBrands = viewModel.selectedBrandsLiveData.value

        // collapse expanded sections and update data
        if (!departmentFilterAdapter.isCollapsed()) {
            // Plain collapse here, unlike onFilterSectionExpanded, which uses
            // collapseSectionWithApply.
            departmentFilterAdapter.collapseSection()
        }

        if (!brandFilterAdapter.isCollapsed()) {
            brandFilterAdapter.collapseSection()
        }

        if (!nutritionFilterAdapter.isCollapsed()) {
            nutritionFilterAdapter.collapseSection()
        }

        filterData?.let {
            // Missing selections are passed as empty lists, so every option shows as unselected.
            departmentFilterAdapter.setDepartmentData(it.departments, selectedDepartments ?: emptyList())
            brandFilterAdapter.updateData(it.brands, selectedBrands ?: emptyList())
            nutritionFilterAdapter.updateData(it.nutritions, selectedNutritions ?: emptyList())
        }
    }

    private fun initializeNutritionFilterAdapter() {

        // A nutrition click sends the sort choice, toggles the option, redraws the list and
        // applies nutritions at once, while brands and departments are applied only when their
        // section collapses. A position with no option does nothing.
        nutritionFilterAdapter = FilterSelectionListAdapter<Nutrition>(
            handleItemClick = { filterItemPosition ->
                val brandPos = mergeAdapter.getLocalPosition(filterItemPosition)
                val selectedFilterOption = nutritionFilterAdapter.getFilterOptionAt(brandPos)

                selectedFilterOption?.let {
                    viewModel.applySortByOption(selectedSortItem)
                    viewModel.toggleNutrition(it)
                    refreshNutritionFilters()
                    viewModel.applyNutritionsOnSelect()
                }
            },
            sortAndFilterRevamp = true,
            headerTitle = getString(R.string.filter_by_nutrition),
            onSectionExpanded = this@SortAndFilterV2Activity::onFilterSectionExpanded
        ).apply {
            // Marks the nutritions that were already applied when the screen opened.
            this.setAppliedFilters(args.appliedFilters.nutritionNames)
        }
    }

    private fun initializeBrandFilterAdapter() {
        // Brand clicks and select-all only toggle selections and redraw checkmarks from
        // selectedBrandsLiveData; the choice is applied together with the sort item when the
        // section collapses.
        brandFilterAdapter = FilterSelectionListAdapter<Brand>(
            handleItemClick = { filterItemPosition ->
                val brandPos = mergeAdapter.getLocalPosition(filterItemPosition)
                val selectedFilterOption = brandFilterAdapter.getFilterOptionAt(brandPos)

                selectedFilterOption?.let {
                    viewModel.toggleBrand(it)
                    brandFilterAdapter.updateSelectionData(viewModel.selectedBrandsLiveData.value ?: emptyList())
                }
            },
            sortAndFilterRevamp = true,
            headerTitle = getString(R.string.filter_by_brands),
            onSectionExpanded = this@SortAndFilterV2Activity::onFilterSectionExpanded,
            onSectionCollapsed = {
                viewModel.applySortByOption(selectedSortItem)
                viewModel.applyBrandsOnCollapse()
            },
            isBrandsFilter = true,
            selectAllClickListener = {
                viewModel.toggleAllBrands(it)
                brandFilterAdapter.updateSelectionData(viewModel.selectedBrandsLiveData.value ?: emptyList())
            }
        ).apply {
            setAppliedFilters(args.appliedFilters.brandNames)
        }
    }

    private fun initializeDepartmentFilterAdapter() {
        // Department taps only record the selection in the view model; applying happens in
        // onSectionCollapsed.
        departmentFilterAdapter = DepartmentFilterItemAdapter(
            allDepartmentText = getString(R.string.all_departments),
            itemSelectionListener = object : DepartmentItemSelectionListener {
                override fun onItemClick(selectedItems: List<ItemHierarchy>) {
                    viewModel.selectDepartments(selectedItems)
                }
            },
            sortAndFilterRevamp = true,
            isCategorySearch = viewModel.searchPageType == SearchPageType.CATEGORY_SEARCH,
            headerTitle = getString(R.string.filter_by_departments),
            onSectionExpanded = this::onFilterSectionExpanded,
            onSectionCollapsed = {
                viewModel.applySortByOption(selectedSortItem)
                viewModel.applyDepartmentsOnCollapse()
            }
        ).apply {
            // The applied department text is wrapped as a one-item list to match
            // setAppliedFilters.
            setAppliedFilters(listOf(args.appliedFilters.departmentFilterText))
        }
    }

    private fun refreshNutritionFilters() {
        // If the last fetch did not succeed, the nutrition list is emptied while the current
        // selections are kept.
        val filterData = viewModel.relevantFiltersForAppliedLiveData.value?.successDataOrNull()

        nutritionFilterAdapter.updateData(
            filterData?.nutritions ?: emptyList(),
            viewModel.selectedNutritionsLiveData.value ?: emptyList()
        )
    }

    /**
     * Collapses every expanded section other than [adapterBeingExpanded]
     */
    private fun <T> onFilterSectionExpanded(adapterBeingExpanded: ExpandableFilterHeaderAdapter<T>) {

        // Reference identity keeps the expanding adapter itself out, so at most one section stays
        // open after each expansion.
        expandableHeaderAdapters.forEach {
            if (it !== adapterBeingExpanded && !it.isCollapsed()) {
                it.collapseSectionWithApply()
            }
        }
    }

    private fun onRelevantFiltersFetch(
        relevantFiltersState: ViewState<RelevantFilters, out FilterLoadingState, String>
    ) {
        when (relevantFiltersState) {
            is ViewState.Loading -> {

                // NONE, and any state added later, shows the loading message.
                val loadingMessageStringId = when (relevantFiltersState.data) {
                    // Each loading reason picks its own progress message.
                    FilterLoadingState.LOADING -> R.string.sort_and_filter_loading_filters
                    FilterLoadingState.UPDATING -> R.string.sort_and_filter_updating_filters
                    FilterLoadingState.RESETTING -> R.string.sort_and_filter_resetting_filters
                    else -> R.string.sort_and_filter_loading_filters
                }

                // Found by the same tag that dismissProgressDialog uses. If a dialog is already
                // shown, no second one is added and its message is not changed.
                val progressFragment = supportFragmentManager
                    .findFragmentByTag("ProgressDialog")

                if (progressFragment == null) {

                    ProgressDialogFragment.buildProgressDialogFragment(
                        getString(loadingMessageStringId),
                        false
                    ).showIn(this)
                }
            }
            is ViewState.Error -> {
                // On error only the dialog goes away; every section keeps its previous options.
                dismissProgressDialog()
            }
            is ViewState.Success -> {
                val relevantFilters = relevantFiltersState.data

                // APPLY and RESET results are written as the activity result right away, so
                // leaving with back or up still returns them.
                if (relevantFilters.actionType == FilterActionType.APPLY ||
                        relevantFilters.actionType == FilterActionType.RESET) {
                    setResultData()
                }

                dismissProgressDialog()

                // set filter data to adapter
                val departments = relevantFilters.departments
                val selectedDepartments = viewModel.selectedDepartmentsLiveData.value ?: emptyList()

                // The department section also gets the department-filters experiment variant from
                // abacusClient.
                departmentFilterAdapter.setDepartmentData(
                    departments,
                    selectedDepartments,
                    abacusClient.getVariant(
                        AbacusExperiment.DEPARTMENT_SEARCH_FILTERS,
                        BootstrapFeatureWrapper.BootstrapFeature.DEPARTMENT_FILTERS_AB_TEST
                    )
                )

                // Brand options come from the view model sorted by selection, not straight from
                // relevantFilters.brands.
                brandFilterAdapter.updateData(
                    viewModel.getRelevantBrandsSortedBySelections(),
                    viewModel.selectedBrandsLiveData.value ?: emptyList()
                )

                nutritionFilterAdapter.updateData(
                    relevantFilters.nutritions,
                    viewModel.selectedNutritionsLiveData.value ?: emptyList()
                )
            }
            else -> {}
        }
    }

    private fun dismissProgressDialog() {
        // The safe cast yields null when no fragment has the tag or it is another type, and then
        // nothing is dismissed.
        val progressFragment = supportFragmentManager
            .findFragmentByTag("ProgressDialog") as? ProgressDialogFragment

        progressFragment?.run {
            dismiss()
        }
    }

    private fun setResultDataAndFinish() {
        setResultData()
        finish()
    }

    private fun setResultData() {
        // Results go into this activity's own launch intent, which is returned as the result; an
        // empty SortAndFilterData is used when nothing has been applied yet.
        intent.putExtra(
            EXTRA_SORT_AND_FILTER_DATA,
            viewModel.filtersAppliedLiveData.value ?: SortAndFilterData()
        )
        intent.putExtra(EXTRA_SEARCH_RESULT_DATA, viewModel.cachedSearchResultData)
        intent.putExtra(EXTRA_DEEP_SEARCH_REQUEST, viewModel.deepSearchRequest)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up acts like back, so the caller gets a result only if setResultData ran
                // earlier.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Extra keys shared with the caller that reads this screen's result.
         */
        const val EXTRA_SORT_AND_FILTER_DATA = "EXTRA_SORT_AND_FILTER_DATA"
        const val EXTRA_SEARCH_RESULT_DATA = "EXTRA_SEARCH_RESULT_DATA"
        const val EXTRA_DEEP_SEARCH_REQUEST = "EXTRA_DEEP_SEARCH_REQUEST"
    }
}
