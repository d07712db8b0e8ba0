/*
 * Shows the search history held by the activity-scoped InStoreV3ViewModel as a list, and runs a
 * query again when one of its rows is tapped. The adapter is built and the history observer is
 * registered in onCreate, before any view exists. The observer is tied to the fragment's lifecycle
 * but reads view!!, so it relies on updates arriving only while the view is alive. When the
 * history is empty, the list is hidden and the no-history message is shown in its place.
 */
package com.taltelin.mobile.instore.v3.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.SearchResultItemAdapter
import com.taltelin.mobile.home.search.model.SearchItem
import com.taltelin.mobile.home.search.model.SearchItemAdapterData
import com.taltelin.mobile.instore.v3.models.InStoreV3ViewModel
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.in_store_previous_search_query_list_fragment.view.*
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@ExperimentalCoroutinesApi
@FlowPreview
class InStorePreviousSearchQueryListFragment :
    BaseFragment(R.layout.in_store_previous_search_query_list_fragment) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the hosting activity, so this fragment shares its history and search state with
     * the other in-store fragments.
     */
    private val viewModel: InStoreV3ViewModel by activityViewModels {
        viewModelFactory
    }

    internal lateinit var adapter: SearchResultItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A tap first moves the query into the history and then starts a product search; the
        // adapter's other two callback arguments are ignored.
        adapter = SearchResultItemAdapter { query, _, _ ->
            viewModel.updateProductSearchHistory(query)
            viewModel.searchForProducts(query)
        }
        setUpObservers()
    }

    private fun setUpObservers() {

        viewModel.searchHistory.observe(
            this,
            Observer<List<SearchItem>> { list ->
                view!!.rv_previous_search_queries.visibility =
                    if (list.isEmpty()) View.GONE else View.VISIBLE
                view!!.no_previous_search_history.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE

                // Only historyItems is filled, so the shared adapter shows nothing but the history
                // section here.
                adapter.updateData(
                    SearchItemAdapterData(
                        historyItems = list,
                    ),
                )
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter from onCreate outlives the view, so each new view is attached to the same
        // instance.
        with(this.view!!.rv_previous_search_queries) {
            adapter = this@InStorePreviousSearchQueryListFragment.adapter
        }
    }
}
