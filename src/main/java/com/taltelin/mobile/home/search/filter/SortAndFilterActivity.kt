/*
 * Hosts a navigation graph of sort and filter pages and drives it from a shared view model. On
 * create it reads the launch arguments from the intent, passes them to the view model, observes
 * navigation events and relevant-filter state, and then starts the filter fetch. Navigation events
 * either open a child page, go back, or, for SEARCH, return the applied filters, cached search
 * result and deep search request with RESULT_OK and finish. Loading states show one progress
 * dialog tagged "ProgressDialog", and any other state dismisses it. The destination listener is
 * added while the navigation controller is set up and removed in onDestroy.
 */
package com.taltelin.mobile.home.search.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.appcompat.widget.Toolbar
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.model.FilterNavigationType
import com.taltelin.mobile.home.search.filter.model.RelevantFilters
import com.taltelin.mobile.home.search.filter.model.SortAndFilterActivityArgs
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.model.ProductSearchResultData
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import javax.inject.Inject

/**
 * Sort and filter activity
 */
public class SortAndFilterActivity : AbstractFragmentActivity() {
    /**
     * Set in setupNavigationController during onCreate; it is used for every page change and for
     * removing the destination listener in onDestroy.
     */
    private lateinit var navigationController: NavController

    /** View model factory - injected */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily with the injected factory on first access, so injection must be done before
     * onCreate or the destination listener first reads it.
     */
    private val viewModel: SortAndFilterViewModel by viewModels { viewModelFactory }

    /** Filter data extras */
    private lateinit var args: SortAndFilterActivityArgs

    /**
     * Navigation controller destination changed listener
     */
    private val destinationChangeListener = NavController.
        OnDestinationChangedListener { _, destination, _ ->
        // Reset the selections when the user is on the filters list page.
            if (destination.id == R.id.sort_and_filter_page) {
                viewModel.resetSelections()
            }
        }

    /**
     * Enables the toolbar back button
     */
    private fun enableBackButton() {
        val toolbar = findViewById<Toolbar>(com.taltelin.mobile.ui.R.id.toolbar)
        // The toolbar must be installed as the action bar first, otherwise supportActionBar is
        // null and the safe call below does nothing.
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Sets up the navigation controller and the toolbar
     */
    private fun setupNavigationController() {
        navigationController =
            this.findNavController(R.id.nav_host_fragment)

        // The fallback runs when the controller has no destination to go up to, and routes to
        // onNavigateUp, which finishes the activity.
        val appBarConfiguration = AppBarConfiguration.Builder()
            .setFallbackOnNavigateUpListener {
                onNavigateUp()
            }.build()

        val toolbar = findViewById<Toolbar>(
            com.taltelin.mobile.ui.R.id.toolbar
        )
        // The same toolbar view is handled by both the action bar setup and the navigation
        // controller, so up clicks go through the controller first.
        toolbar.setupWithNavController(navController = navigationController,
            configuration = appBarConfiguration)
        // The listener resets selections whenever the filter list page becomes the current
        // destination.
        navigationController.addOnDestinationChangedListener(destinationChangeListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_sort_and_filter)
        enableBackButton()
        setupNavigationController()
        // The arguments must be read before updateData, which seeds the view model with the
        // caller's search context and applied filters.
        args = SortAndFilterActivityArgs.deserializeFromIntent(intent)
        viewModel.updateData(
            deepSearchRequest = args.deepSearchRequest,
            appliedFilters = args.appliedFilters,
            sourceView = args.sourceView,
            searchTerm = args.searchTerm,
            categoryName = args.categoryName,
            searchPageType = args.searchPageType,
            categoryId = args.categoryId
        )
        // Null values are skipped, so only a concrete navigation type triggers a page change or
        // the final result.
        viewModel.filterFragmentNavigationEvent.observe(this) {
            if (it != null) {
                onFilterNavigationEventChange(it)
            }
        }
        // Both filter streams feed the same handler, so the dialog follows whichever stream
        // emitted last.
        viewModel.relevantFiltersForAppliedLiveData.observe(this) {
            onRelevantFiltersFetch(it)
        }
        viewModel.relevantFiltersForSelectedLiveData.observe(this) {
            onRelevantFiltersFetch(it)
        }
        // Observers are registered before the fetch starts, so its Loading state reaches the
        // dialog handler.
        viewModel.fetchRelevantFilters()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home item is handled like the system back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles the user navigation to another fragment within the filter stack
     * based on user's intent to navigate from one page to another page
     */
    private fun onFilterNavigationEventChange(
        filterNavigationType: FilterNavigationType
    ) {
        when (filterNavigationType) {
            FilterNavigationType.SORT_AND_FILTER -> {
                // Returning to the filter list is done by going back, not by navigating forward to
                // a new copy of the page.
                onBackPressed()
            }

            FilterNavigationType.SORT_BY_OPTIONS -> {
                addSortByOptionsFragment()
            }

            FilterNavigationType.DEPARTMENTS -> {
                addDepartmentsFragment()
            }

            FilterNavigationType.BRANDS -> {
                addBrandsFilterFragment()
            }

            FilterNavigationType.NUTRITIONS -> {
                addNutritionsFilterFragment()
            }

            FilterNavigationType.SEARCH -> {
                // If no filters were applied yet, an empty SortAndFilterData is sent; the search
                // result and request may be null.
                setResultData(
                    sortAndFilterData = viewModel.filtersAppliedLiveData.value
                        ?: SortAndFilterData(),
                    searchResultData = viewModel.cachedSearchResultData,
                    deepSearchRequest = viewModel.deepSearchRequest
                )
                // The result is set before finishing, so the caller gets RESULT_OK with all three
                // extras.
                finish()
            }

            else -> { }
        }
    }

    /**
     * Handler for relevant filter fetch event
     * @param relevantFiltersState updated view state
     */
    private fun onRelevantFiltersFetch(
        relevantFiltersState: ViewState<RelevantFilters, FilterLoadingState, String>
    ) {
        if (relevantFiltersState is ViewState.Loading) {
            // For example, UPDATING picks the updating message, RESETTING the resetting one, and
            // any other loading data, including null, the generic loading message.
            val message = when (relevantFiltersState.data) {
                FilterLoadingState.UPDATING -> {
                    R.string.sort_and_filter_updating_filters
                }
                FilterLoadingState.RESETTING -> {
                    R.string.sort_and_filter_resetting_filters
                }
                else -> R.string.sort_and_filter_loading_filters
            }

            // A dialog is built only when no fragment tagged "ProgressDialog" is present, so
            // repeated Loading states from both streams do not stack dialogs.
            if (supportFragmentManager.findFragmentByTag(
                    "ProgressDialog"
                ) == null) {
                ProgressDialogFragment.buildProgressDialogFragment(
                    getString(
                        message
                    ),
                    false
                ).showIn(this@SortAndFilterActivity)
            }
        } else {
            (supportFragmentManager.findFragmentByTag(
                "ProgressDialog"
            ) as? ProgressDialogFragment)?.also {
                // Any non-Loading state, whether data or error, closes the dialog; if none is
                // shown, nothing happens.
                it.dismiss()
            }
        }
    }

    /**
     * Leaving this way sets no result here, so unless one was set earlier the caller gets
     * RESULT_CANCELED.
     */
    override fun onNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onDestroy() {
        // The listener is removed before the activity is torn down, so it cannot fire into a
        // destroyed activity.
        navigationController.removeOnDestinationChangedListener(destinationChangeListener)
        super.onDestroy()
    }

    /**
     * The extras use the companion keys, which the caller needs to read the result intent.
     */
    private fun setResultData(
        sortAndFilterData: SortAndFilterData,
        searchResultData: ProductSearchResultData?,
        deepSearchRequest: DeepSearchRequest?
    ) {
        val intent = Intent()
        intent.putExtra(EXTRA_SORT_AND_FILTER_DATA, sortAndFilterData)
        intent.putExtra(EXTRA_SEARCH_RESULT_DATA, searchResultData)
        intent.putExtra(EXTRA_DEEP_SEARCH_REQUEST, deepSearchRequest)
        setResult(Activity.RESULT_OK, intent)
    }

    private fun addSortByOptionsFragment() {
        // Action ids are resolved against the current destination, so they must be defined for the
        // page that emits the event.
        navigationController.navigate(R.id.navigate_to_sort)
    }

    private fun addDepartmentsFragment() {
        navigationController.navigate(R.id.navigate_to_department_filter)
    }

    private fun addBrandsFilterFragment() {
        navigationController.navigate(R.id.navigate_to_brand_filter)
    }

    private fun addNutritionsFilterFragment() {
        navigationController.navigate(R.id.navigate_to_nutrition_filter)
    }

    /**
     * Keys shared with the launching screen for reading the returned result intent.
     */
    public companion object {

        /** Sort extra data key */
        public const val EXTRA_SORT_AND_FILTER_DATA: String = "EXTRA_SORT_AND_FILTER_DATA"

        /** Search result data key */
        public const val EXTRA_SEARCH_RESULT_DATA: String = "EXTRA_SEARCH_RESULT_DATA"

        /** Deep search request extra data key */
        public const val EXTRA_DEEP_SEARCH_REQUEST: String = "EXTRA_DEEP_SEARCH_REQUEST"
    }
}
