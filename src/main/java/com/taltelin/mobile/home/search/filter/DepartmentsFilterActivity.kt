package com.taltelin.mobile.home.search.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.Department
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentFilterItemAdapter
import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentItemSelectionListener
import com.taltelin.mobile.home.search.filter.contract.DepartmentsFilterContract
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.presenter.DepartmentsFilterSearchItemsPresenter
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.DeepSearchResult
import com.taltelin.mobile.search.FilterData
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_filter_departments.*

/**
 * Filter Build activity - Filter category details for selection
 * using a recyclerView for the department hierarchy.
 * It shows the Result based on filters applied and can reset filter
 * or apply filter
 */
class DepartmentsFilterActivity :
    AbstractFragmentActivity(),
    DepartmentItemSelectionListener,
    DepartmentsFilterContract.View {

    /**
     * Presenter for only department filter
     */
    private lateinit var presenter: DepartmentsFilterContract.Presenter

    /**
     * Item Adapter only for department filter
     */
    private lateinit var departmentFilterAdapter: DepartmentFilterItemAdapter

    /**
     * Factory to create the presenter
     */
    @Inject
    lateinit var presenterFactory: DepartmentsFilterSearchItemsPresenter.Factory

    /**
     * Enable toolbar with back button for the activity.
     */
    private fun enableBackButton() {
        setSupportActionBar(findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_departments)
        filter_categories.layoutManager = LinearLayoutManager(this)
        departmentFilterAdapter = DepartmentFilterItemAdapter(getString(R.string.all_departments), this)
        enableBackButton()
        // init must run before attachView because it assigns the lateinit presenter; it also needs
        // setContentView to have run, since its callback touches the synthetic buttons.
        init(savedInstanceState)
        presenter.attachView(this)

        apply_button.setOnClickListener {
            presenter.fetchAvailableFiltersFor(FilterActionType.APPLY)
        }
        reset_button.setOnClickListener {
            // On Reset, selection goes back to the first item and the filter is reset.
            departmentFilterAdapter.selectFirst()
            presenter.resetFilter()
        }
    }

    /**
     * Saves the current filter data with the instance state.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // The stored filter data is what init reads back first on recreation, so it reflects any
        // selection made since launch.
        savedInstanceState.putParcelable(
            EXTRA_FILTER_DATA,
            presenter.filterData
        )
        super.onSaveInstanceState(savedInstanceState)
    }

    /**
     * Navigate to previous screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                // Up is treated like back, so both leave through the same path.
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Initialize to pass values
     */
    private fun init(savedInstanceState: Bundle?) {
        // A saved bundle takes precedence over the launch intent, so selections made before a
        // configuration change or process restore are kept instead of reverting to the filter data
        // the screen was opened with.
        val filterData: FilterData = savedInstanceState?.getParcelable(EXTRA_FILTER_DATA)
            ?: intent.getParcelableExtra(EXTRA_FILTER_DATA)
        // A missing flag is read as false, so the modify order flow is off unless the caller sets
        // it.
        val isModifyOrderFlow = intent.getBooleanExtra(EXTRA_IS_MODIFY_ORDER_FLOW, false)
        val deepSearchRequest: DeepSearchRequest = intent.getParcelableExtra(EXTRA_DEEP_SEARCH_REQUEST)
        // The presenter reports through this callback whether reset and apply may be used, and the
        // buttons are enabled or disabled to match.
        presenter = presenterFactory.get(deepSearchRequest, isModifyOrderFlow, filterData) { resetEnabled, applyEnabled ->
            reset_button.setEnabledState(resetEnabled)
            apply_button.setEnabledState(applyEnabled)
        }
    }

    /**
     * Filter category list which are available based on the department selection
     * Pass on the category hierarchy data to show and The filter categories selected so far
     */
    override fun showItems(
        flattenData: List<Department>,
        selectedFilterCategory: List<ItemHierarchy>
    ) {
        departmentFilterAdapter.setDepartmentData(
            flattenData,
            selectedFilterCategory
        )
        // The adapter is assigned again after every data update, so the list is bound to the
        // newest hierarchy and selection.
        filter_categories.adapter = departmentFilterAdapter
    }

    /**
     * Sets the result data and finishes on apply or reset
     */
    override fun setResultData(
        deepSearchRequest: DeepSearchRequest,
        filterData: FilterData,
        type: FilterActionType,
        deepSearchResult: DeepSearchResult?
    ) {
        val data = Intent()
        data.putExtra(EXTRA_FILTER_DATA, filterData)
        data.putExtra(EXTRA_DEEP_SEARCH_REQUEST, deepSearchRequest)
        // The result may be null; the receiver reads it under the same key.
        data.putExtra(EXTRA_DEEP_SEARCH_RESULT, deepSearchResult)
        setResult(Activity.RESULT_OK, data)
        // RESULT_OK is set for every action type, but only APPLY and RESET close the screen; other
        // types leave it open with the latest result already set, so a later back press still
        // returns it.
        if (type == FilterActionType.APPLY || type == FilterActionType.RESET) {
            finish()
        }
    }

    /**
     * Dialog to update different filter states.
     */
    override fun showLoadingDialog(loadingState: FilterLoadingState) {
        when (loadingState) {
            FilterLoadingState.UPDATING, FilterLoadingState.LOADING ->
                ProgressDialogFragment.buildProgressDialogFragment(getString(R.string.sort_and_filter_updating_filters), false).showIn(this)
            FilterLoadingState.RESETTING ->
                ProgressDialogFragment.buildProgressDialogFragment(getString(R.string.sort_and_filter_resetting_filters), false).showIn(this)
            // NONE dismisses the dialog found under the "ProgressDialog" tag; if none is shown,
            // the nullable cast gives null and nothing happens. dismissAllowingStateLoss avoids an
            // exception when this runs after the state has been saved.
            FilterLoadingState.NONE ->
                (supportFragmentManager.findFragmentByTag("ProgressDialog") as ProgressDialogFragment?)?.dismissAllowingStateLoss()
        }
    }

    /**
     * Hierarchy list (Actual Hierarchy list including parent) for selection
     * Passed when an item is selected in Recycler View
     */
    override fun onItemClick(selectedItems: List<ItemHierarchy>) {
        presenter.setFilters(selectedItems)
    }

    companion object {

        /***
         * The bundle/intent key for current filter state
         */
        private const val EXTRA_FILTER_DATA = "EXTRA_FILTER_DATA"

        /***
         * The bundle/intent key for the deep search request
         */
        private const val EXTRA_DEEP_SEARCH_REQUEST = "EXTRA_DEEP_SEARCH_REQUEST"

        /***
         * The bundle/intent key for deep search result at filters side
         */
        private const val EXTRA_DEEP_SEARCH_RESULT = "EXTRA_DEEP_SEARCH_RESULT"

        /**
         * The bundle/intent key for the modify order flow flag
         */
        private const val EXTRA_IS_MODIFY_ORDER_FLOW = "EXTRA_IS_MODIFY_ORDER_FLOW"

        /**
         * Method to launch Filter activity from other activity
         * @param reqFor : Request code for calling activity
         * @param activity : Calling Activity
         * @param filterData : Current User Filter Data
         * @param isModifyOrderFlow: whether the modify order flow is active
         * @param deepSearchRequest : Current deep search request
         */
        fun launchActivity(
            reqFor: Int,
            activity: Activity,
            filterData: FilterData,
            isModifyOrderFlow: Boolean,
            deepSearchRequest: DeepSearchRequest
        ) {
            val intent = Intent(activity, DepartmentsFilterActivity::class.java)
            intent.putExtra(EXTRA_FILTER_DATA, filterData)
            intent.putExtra(EXTRA_DEEP_SEARCH_REQUEST, deepSearchRequest)
            intent.putExtra(EXTRA_IS_MODIFY_ORDER_FLOW, isModifyOrderFlow)
            // The caller gets reqFor back with the result, whose extras use the same keys as this
            // intent.
            activity.startActivityForResult(intent, reqFor)
        }
    }
}
