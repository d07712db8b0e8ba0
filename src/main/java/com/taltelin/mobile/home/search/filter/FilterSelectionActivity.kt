/*
 * Shows a full-screen list of filter options for one search facet, lets the user toggle them, and
 * returns the edited filter and search state to the caller as an activity result. A caller opens
 * it with launchActivity, passing a title, facet name, FilterData and DeepSearchRequest. onCreate
 * reads these back from the saved bundle or the launch intent, attaches this activity as the view
 * model's view and hands the data over. Row taps go to the view model's toggleFilter, and the view
 * model drives the screen through showFilters, showLoadingDialog and the button-state callbacks.
 * finishActivity packs the view model's modified data into the result.
 */
package com.taltelin.mobile.home.search.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.FilterFacet
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.home.search.filter.adapter.FilterSelectionListAdapter
import com.taltelin.mobile.home.search.filter.adapter.ItemClickListener
import com.taltelin.mobile.home.search.filter.contract.FilterSelectionContract
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.presenter.FilterSelectionViewModel
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.search.FilterData
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment

import javax.inject.Inject

/**
 * This is a full screen Activity which shows a list of items that the user
 * can use to filter items on the search screen.
 */

class FilterSelectionActivity :
    AbstractFragmentActivity(),
    FilterSelectionContract.View,
    ItemClickListener {

    /**
     * Must be injected before onCreate builds the view model, or reading this lateinit throws.
     */
    @Inject internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private var titleString: String? = null
    private var facetName: String? = null
    /**
     * Both lateinit fields are set during onCreate, and the adapter is assigned before attachView
     * so view callbacks can reach it.
     */
    private lateinit var adapter: FilterSelectionListAdapter<FilterFacet>
    private lateinit var viewModel: FilterSelectionContract.ViewModel

    companion object {

        /**
         * The launch intent, the saved-state bundle and the result intent all use these keys, so
         * init can read from either source in the same way.
         */
        val EXTRA_FILTER_FACET_TITLE = "EXTRA_FILTER_FACET_TITLE"
        val EXTRA_FILTER_FACET_NAME = "EXTRA_FILTER_FACET_NAME"
        val EXTRA_DEEP_SEARCH_REQUEST = "EXTRA_DEEP_SEARCH_REQUEST"
        val EXTRA_DEEP_SEARCH_RESULT = "EXTRA_DEEP_SEARCH_RESULT"
        val EXTRA_FILTER_DATA = "EXTRA_FILTER_DATA"
        val EXTRA_IS_MODIFY_ORDER_FLOW = "EXTRA_IS_MODIFY_ORDER_FLOW"

        @JvmStatic
        fun launchActivity(
            reqCode: Int,
            title: String,
            facetName: String,
            filterData: FilterData,
            deepSearchRequest: DeepSearchRequest,
            activity: Activity,
            isModifyOrderFlow: Boolean
        ) =
            activity.startActivityForResult(
                Intent(activity, FilterSelectionActivity::class.java).also {
                    it.putExtra(EXTRA_FILTER_FACET_TITLE, title)
                    it.putExtra(EXTRA_FILTER_DATA, filterData)
                    it.putExtra(EXTRA_DEEP_SEARCH_REQUEST, deepSearchRequest)
                    it.putExtra(EXTRA_FILTER_FACET_NAME, facetName)
                    it.putExtra(EXTRA_IS_MODIFY_ORDER_FLOW, isModifyOrderFlow)
                },
                reqCode
            )
    }

    private fun enableBackButton() {
        setSupportActionBar(findViewById(com.taltelin.mobile.ui.R.id.toolbar))
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The steps run in order: the layout comes first so views can be found, the view model must
     * exist before init attaches and feeds it, and the buttons are wired after init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_selection)
        findViewById<RecyclerView>(R.id.filter_options_container)
            .layoutManager = LinearLayoutManager(this)
        enableBackButton()
        viewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        )[FilterSelectionViewModel::class.java]
        init(savedInstanceState)
        findViewById<Button>(R.id.apply_button).setOnClickListener { onFilterDoneClick() }
        findViewById<Button>(R.id.reset_button).setOnClickListener { onClearFilterClick() }
    }

    /**
     * Saves the view model's current modified filter data rather than the original extra, so a
     * recreated activity keeps the user's unapplied edits. The request and the modify-order flag
     * are copied unchanged from the launch intent.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        savedInstanceState.putString(EXTRA_FILTER_FACET_TITLE, titleString)
        savedInstanceState.putString(EXTRA_FILTER_FACET_NAME, facetName)
        savedInstanceState.putParcelable(EXTRA_FILTER_DATA, viewModel.modifiedFilterData)
        savedInstanceState.putParcelable(
            EXTRA_DEEP_SEARCH_REQUEST,
            intent.getParcelableExtra<DeepSearchRequest>(EXTRA_DEEP_SEARCH_REQUEST)
        )
        savedInstanceState.putBoolean(
            EXTRA_IS_MODIFY_ORDER_FLOW,
            intent.getBooleanExtra(EXTRA_IS_MODIFY_ORDER_FLOW, false)
        )
        super.onSaveInstanceState(savedInstanceState)
    }

    private fun onClearFilterClick() {
        viewModel.clearAllSelected()
    }

    private fun onFilterDoneClick() {
        // For the "Nutrition" facet, Apply returns the current modified data at once without a
        // refresh. Any other facet starts an APPLY refresh, and the view model then drives what
        // happens next.
        if (facetName == "Nutrition") {
            finishActivity()
        } else {
            viewModel.refreshAvailableFilters(FilterActionType.APPLY)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow is handled the same way as the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun init(savedInstanceStateParam: Bundle?) {
        // A saved bundle takes precedence over the launch extras. On first launch the parameter is
        // null, so the intent extras are read instead.
        val savedInstanceState = savedInstanceStateParam ?: intent.extras
        val filterData = savedInstanceState?.getParcelable<FilterData>(EXTRA_FILTER_DATA)
        val deepSearchRequest =
            savedInstanceState?.getParcelable<DeepSearchRequest>(EXTRA_DEEP_SEARCH_REQUEST)
        // getBoolean gives false when the key is absent, and the elvis operator covers a null
        // bundle.
        val isModifyOrderFlow =
            savedInstanceState?.getBoolean(EXTRA_IS_MODIFY_ORDER_FLOW) ?: false

        titleString = savedInstanceState?.getString(EXTRA_FILTER_FACET_TITLE)
        title = titleString
        facetName = savedInstanceState?.getString(EXTRA_FILTER_FACET_NAME)

        adapter = FilterSelectionListAdapter(::onItemClick)
        findViewById<RecyclerView>(R.id.filter_options_container).adapter = adapter

        // The view is attached before setInitialData so that any callbacks fired during setup find
        // a view.
        viewModel.attachView(this)

        // If either parcel is missing, the view model gets no data and the list stays empty.
        if (deepSearchRequest != null && filterData != null) {
            // A null facet name is passed as an empty string. The lambda receives separate enable
            // flags for the reset and apply buttons.
            viewModel.setInitialData(
                deepSearchRequest,
                filterData,
                facetName ?: "",
                isModifyOrderFlow
            ) { isResetEnabled: Boolean, isApplyEnabled: Boolean ->
                findViewById<Button>(R.id.reset_button).setEnabledState(isResetEnabled)
                findViewById<Button>(R.id.apply_button).setEnabledState(isApplyEnabled)
            }
        }
    }

    override fun onItemClick(position: Int) {
        // A position with no filter option at it is ignored.
        adapter.getFilterOptionAt(position)?.let { viewModel.toggleFilter(it) }
    }

    override fun updateClearSelectedButtonState(isChecked: Boolean) {
        findViewById<Button>(R.id.reset_button).isEnabled = isChecked
    }

    override fun showFilters(
        availableFilterFacets: List<FilterFacet>,
        selectedFilterFacets: List<FilterFacet>
    ) {
        adapter.updateData(availableFilterFacets, selectedFilterFacets)
    }

    override fun showLoadingDialog(loadingState: FilterLoadingState) {
        when (loadingState) {
            // LOADING and UPDATING both show the "updating" message, while RESETTING shows a
            // separate one.
            FilterLoadingState.LOADING, FilterLoadingState.UPDATING -> {
                ProgressDialogFragment.buildProgressDialogFragment(
                    this.getString(R.string.sort_and_filter_updating_filters),
                    false
                ).showIn(this)
            }
            FilterLoadingState.RESETTING -> {
                ProgressDialogFragment.buildProgressDialogFragment(
                    this.getString(R.string.sort_and_filter_resetting_filters),
                    false
                ).showIn(this)
            }
            FilterLoadingState.NONE -> {
                (supportFragmentManager.findFragmentByTag("ProgressDialog") as ProgressDialogFragment?)
                    ?.dismissAllowingStateLoss()
            }
        }
    }

    override fun finishActivity() {
        setIntentForRefresh()
        finish()
    }

    /**
     * Returns RESULT_OK with the facet name, the modified filter data, the modified search request
     * and the deep search result from the view model. The caller reads them with the companion
     * keys.
     */
    override fun setIntentForRefresh() {
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra(EXTRA_FILTER_FACET_NAME, facetName)
                .putExtra(EXTRA_FILTER_DATA, viewModel.modifiedFilterData)
                .putExtra(EXTRA_DEEP_SEARCH_REQUEST, viewModel.modifiedSearchRequest)
                .putExtra(EXTRA_DEEP_SEARCH_RESULT, viewModel.deepSearchResult)
        )
    }
}
