/*
 * Shows quick filter buttons in a horizontal list driven by the activity-scoped search view model.
 * onCreate reads the search type from the arguments. onViewCreated attaches a horizontal layout
 * manager and the adapter, then observes deep search results: loading resets the adapter's
 * subtitles, success replaces the button list, and other states are ignored. A tapped button is
 * sent back to the view model, with its active-filter parameter, to run a quick filter search.
 */
package com.taltelin.mobile.home.search.products

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.ProductJsonWrapper
import com.taltelin.mobile.components.search.LinearLayoutManagerWrapper
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.home.search.quickfilter.adapter.QuickFilterAdapter
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import kotlinx.android.synthetic.main.quick_filter_view.view.quick_filters
import javax.inject.Inject

/**
 * Displays a horizontal scrollable list of filter options.
 */
class QuickFilterFragment : AbstractFragment() {

    /**
     * Assigned in onViewCreated before the observer is registered, so result callbacks always find
     * it set.
     */
    private lateinit var quickFilterAdapter: QuickFilterAdapter

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the host activity, so this state is shared with other fragments of that activity;
     * viewModelFactory must be injected before first access.
     */
    private val viewModel: BaseSearchViewModel by activityViewModels { viewModelFactory }
    /**
     * Defaults to 1 when there are no arguments or no key; buildQuickFilterFragment() called with
     * no value also stores 1.
     */
    private var searchType: Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            searchType = getInt(EXTRA_SEARCH_TYPE, 1)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.quick_filter_view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().quick_filters.layoutManager = LinearLayoutManagerWrapper(requireView().quick_filters.context,
            LinearLayoutManager.HORIZONTAL, false)

        quickFilterAdapter = QuickFilterAdapter(::onQuickFilterSelected)
        requireView().quick_filters.adapter = quickFilterAdapter

        viewModel.deepSearchResultLiveData.observe(
            viewLifecycleOwner
        ) { result ->
            when (result) {
                is ViewState.Loading -> {
                    quickFilterAdapter.resetSubtitle()
                }
                is ViewState.Success -> {
                    quickFilterAdapter.setButtonList(result.data.quickFilters)
                }
                else -> {
                    // Do Nothing
                }
            }
        }
    }

    private fun onQuickFilterSelected(quickFilterButton: ProductJsonWrapper.QuickFilter) {
        // If the action, its parameter map or the "activeFilter" key is missing, activeFilter is
        // null, and the search still runs with null.
        val activeFilter = quickFilterButton.quickFilterAction?.quickFilterParameters?.get(ACTIVE_QUICK_FILTER)
        viewModel.performQuickFilterSearch(quickFilterButton, activeFilter)
    }

    companion object {
        const val FRAGMENT_TAG = "QuickFilterFragment"
        const val EXTRA_SEARCH_TYPE = "EXTRA_SEARCH_TYPE"
        const val ACTIVE_QUICK_FILTER = "activeFilter"

        /**
         * Builds and returns a [QuickFilterFragment]
         *
         * @param searchType - The search type to build the fragment from.
         * @return a [QuickFilterFragment]
         */
        fun buildQuickFilterFragment(searchType: Int = 1): QuickFilterFragment {
            // Keeps the search type in the arguments Bundle, which Android restores when the
            // fragment is recreated, so onCreate can read it again.
            return QuickFilterFragment().apply {
                arguments = Bundle().apply {
                    putInt(EXTRA_SEARCH_TYPE, searchType)
                }
            }
        }
    }
}
