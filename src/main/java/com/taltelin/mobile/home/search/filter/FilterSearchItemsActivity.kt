/*
 * Shows the current sort and facet filters for a search, lets the user open department, brand,
 * nutrition and sort-by sub-screens, and returns the chosen filter data to the caller. onCreate
 * builds the presenter through the injected factory and attaches this activity as its view. It
 * then calls init, which loads state into the presenter and this activity's fields from the saved
 * bundle, the launch intent or an empty bundle. Sub-screens report back through onActivityResult,
 * and filter results are fed back into init. Apply stores the filter data and the search result as
 * the activity result and finishes. The presenter drives loading dialogs, filter text and button
 * states through the view callbacks.
 */
package com.taltelin.mobile.home.search.filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.taltelin.design.components.KdsDivider
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.commons.service.FilterFacet
import com.taltelin.mobile.components.MultiValueTextView
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.home.search.filter.contract.FilterSearchItemsContract
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.filter.presenter.FilterSearchItemsPresenter
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.home.search.service.DeepSearchHelper
import com.taltelin.mobile.search.FilterData
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import com.taltelin.mobile.ui.extensions.visibleIf
import javax.inject.Inject

/**
 * Main filter screen for Search flow.
 *
 * This activity has the main filter page which lets you sort, reset, and apply your search filters.
 * If there are facet BIs being returned as part of the search results, it will also let you
 * add additional filters for: Nutrition, Brands, Departments
 */
class FilterSearchItemsActivity : AbstractFragmentActivity(), FilterSearchItemsContract.View {

    /**
     * Both injected members feed setUpPresenter, so they must be set before onCreate reaches that
     * call.
     */
    @Inject lateinit var deepSearchHelper: DeepSearchHelper
    @Inject lateinit var presenterFactory: FilterSearchItemsPresenter.Factory
    /**
     * Assigned only in setUpPresenter; every later step in onCreate dereferences it, so nothing
     * may touch it earlier.
     */
    private lateinit var presenter: FilterSearchItemsContract.Presenter
    /**
     * Stays null until init reads it; while null, reset and the three facet navigations do
     * nothing.
     */
    private var deepSearchRequest: DeepSearchRequest? = null
    /**
     * Read from extras in init, passed on to the presenter and every filter sub-screen, and saved
     * across recreation.
     */
    var isModifyOrderFlow: Boolean = false

    /**
     * Uses the toolbar id from the shared ui module; the up arrow it enables arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private fun enableBackButton() {
        val toolbar = findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_filter_search_items)
        enableBackButton()

        // The presenter must exist and have its view attached before the sort setup and init,
        // since both read presenter.filterData and call back into the view.
        setUpPresenter()
        presenter.attachView(this)

        setMultiValueTextViewDefaults()
        // Here filterData is whatever the factory received from the intent; init replaces it and
        // calls setUpSortByOptions again with the restored value.
        setUpSortByOptions()
        init(savedInstanceState)

        // The initial search runs only when init found a request in the saved bundle or the
        // intent.
        if (deepSearchRequest != null) {
            presenter.performInitialSearchAndRefreshView(deepSearchRequest!!, isModifyOrderFlow)
        }

        findViewById<Button>(R.id.filter_reset_button).setOnClickListener { resetFilterPage() }

        findViewById<LinearLayout>(R.id.department_filter_container)
            .setOnClickListener { navigateToDepartmentFilter() }

        findViewById<LinearLayout>(R.id.brand_filter_container)
            .setOnClickListener { navigateToBrandFilter() }

        findViewById<LinearLayout>(R.id.nutrition_filter_container)
            .setOnClickListener { navigateToNutritionFilter() }

        findViewById<Button>(R.id.filter_apply_button)
            .setOnClickListener { onFilterApplyButtonClick() }

        findViewById<LinearLayout>(R.id.sort_by_container)
            .setOnClickListener { navigateToSortBy() }
    }

    private fun setUpPresenter() {
        val filterData =
            intent.getParcelableExtra<FilterData>(EXTRA_FILTER_DATA)
        val searchFilteringText = getString(R.string.filtering_search_results_for)

        // The lambda lets the presenter decide when Reset and Apply are enabled; it looks the
        // buttons up on each call.
        presenter = presenterFactory.get(
            searchFilteringText,
            filterData,
            deepSearchHelper,
            { resetButtonEnabled: Boolean, applyButtonEnabled: Boolean ->
                findViewById<Button>(R.id.filter_reset_button)
                    .setEnabledState(resetButtonEnabled)
                findViewById<Button>(R.id.filter_apply_button)
                    .setEnabledState(applyButtonEnabled)
            }
        )
    }

    /**
     * Texts shown by the brand and nutrition rows when setFilterState passes them no values.
     */
    private fun setMultiValueTextViewDefaults() {
        findViewById<MultiValueTextView>(R.id.applied_brand_filter).defaultText =
            getText(R.string.filter_value_all)

        findViewById<MultiValueTextView>(R.id.applied_brand_filter)
            .defaultContentDescription =
                getText(R.string.filter_facet_none_selected)

        findViewById<MultiValueTextView>(R.id.applied_nutrition_filter).defaultText =
            getText(R.string.filter_value_all)

        findViewById<MultiValueTextView>(R.id.applied_nutrition_filter)
            .defaultContentDescription =
                getText(R.string.filter_facet_none_selected)
    }

    /**
     * Uses the same keys as the launch intent, so init restores the saved bundle exactly as it
     * would read the original extras.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putParcelable(EXTRA_FILTER_DATA, presenter.filterData)
        savedInstanceState.putParcelable(EXTRA_DEEP_SEARCH_REQUEST, deepSearchRequest)
        savedInstanceState.putParcelable(EXTRA_DEEP_SEARCH_RESULT, presenter.deepSearchResult)
        savedInstanceState.putBoolean(EXTRA_IS_MODIFY_ORDER_FLOW, isModifyOrderFlow)

        super.onSaveInstanceState(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Resets by rerunning the presenter with the request this screen was given; the presenter
     * reports completion through onResetComplete.
     */
    private fun resetFilterPage() {
        if (null != deepSearchRequest) {
            presenter.refreshViewAndPostAnalytics(deepSearchRequest!!, isModifyOrderFlow)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled sub-screens leave the current state untouched.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // If the result carries no extras, init gets null and falls back to the launch
                // intent's extras, which reverts the screen to its launch state.
                FILTER_ACTIVITY_REQUEST_CODE -> init(data?.extras)
                SORT_BY_ACTIVITY_REQUEST_CODE -> {
                    var sortItem: SortItem? = null
                    if (data != null) {
                        // The sort screen returns its choice under a literal key, not one of this
                        // class's constants.
                        sortItem = data.getParcelableExtra("EXTRA_SORT_ITEM")
                    }
                    if (sortItem != null) {
                        findViewById<TextView>(R.id.sort_title).text = sortItem.displayName
                        presenter.setSelectedSort(sortItem)
                    }
                }
            }
        }
    }

    private fun navigateToDepartmentFilter() {
        // Needs both a request and presenter filter data; if either is missing, the tap is
        // ignored.
        val deepSearchRequest = this.deepSearchRequest ?: return

        // Inside run, this is the FilterData, so the activity is named with
        // this@FilterSearchItemsActivity.
        presenter.filterData?.run {
            DepartmentsFilterActivity.launchActivity(
                FILTER_ACTIVITY_REQUEST_CODE,
                this@FilterSearchItemsActivity,
                this,
                isModifyOrderFlow,
                deepSearchRequest
            )
        }
    }

    private fun navigateToBrandFilter() {
        // Brand and nutrition share one selection screen; only the title and the facet label
        // string differ.
        val deepSearchRequest = this.deepSearchRequest ?: return

        presenter.filterData?.run {
            FilterSelectionActivity.launchActivity(
                FILTER_ACTIVITY_REQUEST_CODE,
                getText(R.string.title_activity_brands_filter).toString(),
                "Brand",
                this,
                deepSearchRequest,
                this@FilterSearchItemsActivity,
                isModifyOrderFlow
            )
        }
    }

    private fun navigateToNutritionFilter() {
        val deepSearchRequest = this.deepSearchRequest ?: return

        presenter.filterData?.run {
            FilterSelectionActivity.launchActivity(
                FILTER_ACTIVITY_REQUEST_CODE,
                getText(R.string.title_activity_nutrition_filter).toString(),
                "Nutrition",
                this,
                deepSearchRequest,
                this@FilterSearchItemsActivity,
                isModifyOrderFlow
            )
        }
    }

    private fun navigateToSortBy() {
        // The current sort item is passed so the sort screen can show it as the starting choice.
        if (presenter.filterData != null) {
            val startIntent = SortByOptionsActivity.buildIntent(
                this@FilterSearchItemsActivity,
                presenter.filterData!!.sortItem
            )
            startActivityForResult(startIntent, SORT_BY_ACTIVITY_REQUEST_CODE)
        }
    }

    /**
     * Keeps the visible sort title and the presenter's selected sort in step.
     */
    private fun setUpSortByOptions() {
        if (presenter.filterData != null) {
            findViewById<TextView>(R.id.sort_title).text =
                presenter.filterData!!.sortItem.displayName
            presenter.setSelectedSort(presenter.filterData!!.sortItem)
        }
    }

    private fun onFilterApplyButtonClick() {
        // Facets are switched off on the filter that is returned, while init switches them on for
        // the request this screen keeps.
        if (presenter.filterData != null) {
            if (presenter.filterData!!.searchFilter != null) {
                presenter.filterData!!.searchFilter!!.shouldIncludeFacets = false
            }
        }

        // The result must be set before finish for the caller to receive it.
        setResultData()
        this@FilterSearchItemsActivity.finish()
    }

    /**
     * The bundle source is chosen by priority: the given bundle, else the intent extras, else an
     * empty bundle. With the empty bundle the flag reads false and every parcelable reads null.
     */
    private fun init(savedInstanceState: Bundle?) {
        var extras = savedInstanceState
        if (extras == null) {
            extras = intent.extras
        }

        if (extras == null) {
            extras = Bundle()
        }

        isModifyOrderFlow = extras.getBoolean(EXTRA_IS_MODIFY_ORDER_FLOW)
        deepSearchRequest = extras.getParcelable(EXTRA_DEEP_SEARCH_REQUEST)
        presenter.deepSearchResult = extras.getParcelable<DeepSearchResult>(EXTRA_DEEP_SEARCH_RESULT)

        val filterData = extras.getParcelable<FilterData>(EXTRA_FILTER_DATA)
        // A null value here overwrites any filter data the factory was given.
        presenter.filterData = filterData

        // Called after filterData and deepSearchResult are set, and before the query and
        // department text are read from the presenter.
        presenter.onFilterApplied()

        findViewById<TextView>(R.id.filter_search_string).text =
                presenter.getCurrentSearchQuery()
        setFilterState(
            presenter.filterData?.searchFilter,
            presenter.getDepartmentFilterText()
        )
        setUpSortByOptions()
        showRequireField(filterData)

        // The safe calls skip this step when either the request or its filter is null.
        deepSearchRequest?.searchFilter?.shouldIncludeFacets = true
    }

    /**
     * Each facet row and its divider are shown only when that facet list is non-empty. A null
     * filterData leaves visibility unchanged.
     */
    override fun showRequireField(filterData: FilterData?) {
        filterData?.run {
            val hasNutritions = !(nutritions.isNullOrEmpty())
            findViewById<LinearLayout>(R.id.nutrition_filter_container).visibleIf(hasNutritions)
            findViewById<KdsDivider>(R.id.nutrition_divider).visibleIf(hasNutritions)

            val hasBrands = !(brands.isNullOrEmpty())
            findViewById<LinearLayout>(R.id.brand_filter_container).visibleIf(hasBrands)
            findViewById<KdsDivider>(R.id.brand_divider).visibleIf(hasBrands)

            val hasDepartments = !(departments.isNullOrEmpty())
            findViewById<LinearLayout>(R.id.department_filter_container)
                .visibleIf(hasDepartments)
            findViewById<KdsDivider>(R.id.department_divider).visibleIf(hasDepartments)
        }
    }

    override fun setFilterState(searchFilter: SearchFilter?, departmentFilterText: String) {
        // A null filter falls back to SearchFilter.defaultWithFacets, so the rows are still filled
        // in.
        val nonNullSearchFilter = searchFilter ?: SearchFilter.defaultWithFacets

        findViewById<TextView>(R.id.applied_department_filter).text = departmentFilterText
        findViewById<TextView>(R.id.applied_department_filter).contentDescription =
            departmentFilterText

        // The list is copied into an ArrayList because getFacetValueNames takes that type.
        findViewById<MultiValueTextView>(R.id.applied_brand_filter)
            .setValues(getFacetValueNames(ArrayList(nonNullSearchFilter.brands)))

        findViewById<MultiValueTextView>(R.id.applied_nutrition_filter)
            .setValues(getFacetValueNames(ArrayList(nonNullSearchFilter.nutritions)))
    }

    override fun setHeaderContentDescription(headerContentDescription: String) {
        findViewById<LinearLayout>(R.id.filter_header_layout)
            .contentDescription = headerContentDescription
    }

    override fun setSelectedSortItem(selectedSort: SortItem?) {
        if (selectedSort != null) {
            findViewById<TextView>(R.id.sort_title).text = selectedSort.displayName
        }
    }

    override fun showLoadingDialog(loadingState: FilterLoadingState) {
        when (loadingState) {
            // Resetting and the other loading states differ only in their message. The dialogs are
            // built with false as their second argument.
            FilterLoadingState.RESETTING -> ProgressDialogFragment
                .buildProgressDialogFragment(
                    getString(R.string.sort_and_filter_resetting_filters),
                    false
                ).showIn(this)
            FilterLoadingState.UPDATING, FilterLoadingState.LOADING ->
                ProgressDialogFragment
                    .buildProgressDialogFragment(
                        getString(R.string.sort_and_filter_loading_filters),
                        false
                    ).showIn(this)
            // Looks up the dialog by the tag "ProgressDialog"; if nothing is found, nothing
            // happens. dismissAllowingStateLoss also works after the state has been saved.
            FilterLoadingState.NONE -> {
                val fragment: DialogFragment? =
                    supportFragmentManager.findFragmentByTag("ProgressDialog") as ProgressDialogFragment?
                fragment?.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The result uses the same keys as the launch extras, so callers can read it with these
     * constants.
     */
    override fun setResultData() {
        val intent = Intent()
        intent.putExtra(EXTRA_FILTER_DATA, presenter.filterData)
        intent.putExtra(EXTRA_DEEP_SEARCH_RESULT, presenter.deepSearchResult)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Finishes without setting a result here.
     */
    override fun onResetComplete() {
        finish()
    }

    /**
     * Collects facet names in list order: facets named A and B give [A, B]. A null input gives an
     * empty list.
     */
    @VisibleForTesting
    fun getFacetValueNames(values: ArrayList<out FilterFacet>?): List<String> =
        values?.fold(arrayListOf<String>()) { allValues, newValue ->
            allValues.apply { add(newValue.facetName) }
        }.orEmpty()

    companion object {
        // These codes tell the filter sub-screen result apart from the sort-by result in
        // onActivityResult.
        const val FILTER_ACTIVITY_REQUEST_CODE = 1
        const val SORT_BY_ACTIVITY_REQUEST_CODE = 2
        const val EXTRA_SEARCH_QUERY = "EXTRA_SEARCH_QUERY"
        const val EXTRA_DEEP_SEARCH_REQUEST = "EXTRA_DEEP_SEARCH_REQUEST"
        const val EXTRA_DEEP_SEARCH_RESULT = "EXTRA_DEEP_SEARCH_RESULT"
        const val EXTRA_FILTER_DATA = "EXTRA_FILTER_DATA"
        const val EXTRA_IS_MODIFY_ORDER_FLOW = "EXTRA_IS_MODIFY_ORDER_FLOW"
        // The launch intent carries no search result, so presenter.deepSearchResult starts out
        // null on a first launch.
        fun buildIntent(
            context: Context,
            request: DeepSearchRequest,
            filterData: FilterData,
            fromModifyOrderFlow: Boolean
        ): Intent {
            val intent = Intent(context, FilterSearchItemsActivity::class.java)
            intent.putExtra(EXTRA_SEARCH_QUERY, request.searchTerm)
            intent.putExtra(EXTRA_DEEP_SEARCH_REQUEST, request)
            intent.putExtra(EXTRA_IS_MODIFY_ORDER_FLOW, fromModifyOrderFlow)
            intent.putExtra(EXTRA_FILTER_DATA, filterData)
            return intent
        }
    }
}
