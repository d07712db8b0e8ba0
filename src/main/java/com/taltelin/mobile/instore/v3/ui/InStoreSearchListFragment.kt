/*
 * Shows in-store product search results and the current search term, both read from the
 * activity-scoped InStoreV3ViewModel. Each result list is also passed to a fragment-scoped
 * InStoreSearchListViewModel. Observers are registered in onCreate, but the adapter is only
 * created in onViewCreated, which seeds it with the current values. When a non-empty result
 * arrives, the motion layout moves to its end state. The close button sends it back to
 * searchStart, while the shop-by buttons only notify the shared view model.
 */
package com.taltelin.mobile.instore.v3.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.instore.v3.models.InStoreSearchListViewModel
import com.taltelin.mobile.instore.v3.models.InStoreV3ViewModel
import com.taltelin.mobile.instore.v3.ui.adapter.InStoreSearchListAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_in_store_search_list.view.*
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@ExperimentalCoroutinesApi
@FlowPreview
class InStoreSearchListFragment : AbstractFragment() {
    /**
     * Nullable because the adapter is created in onViewCreated, after the observers; updates go
     * through ?. until then.
     */
    private var searchListAdapter: InStoreSearchListAdapter? = null
    private lateinit var searchListLayoutManager: LinearLayoutManager

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to this fragment, unlike inStoreV3ViewModel below, which is shared with the activity.
     */
    private val inStoreSearchListViewModel by viewModels<InStoreSearchListViewModel> {
        viewModelFactory
    }
    private val inStoreV3ViewModel: InStoreV3ViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeForSearResult()
    }

    private fun observeForSearResult() {
        inStoreV3ViewModel.storeSearchItems.observe(
            this@InStoreSearchListFragment,
            Observer { searchList ->
                inStoreSearchListViewModel.onReceivingSearchList(searchList)
                // An empty result still reaches inStoreSearchListViewModel but leaves the layout
                // and adapter untouched, so the previous results stay on screen.
                if (searchList.isNotEmpty()) {
                    view!!.searchListMotionLayout.transitionToEnd()
                    this.searchListAdapter?.setSearchList(searchList)
                    // Scrolls back to the top so that a new result set starts at its first item.
                    view!!.search_list_rv?.smoothScrollToPosition(0)
                }
            },
        )
        inStoreV3ViewModel.searchTerm.observe(
            this@InStoreSearchListFragment,
            Observer {
                view!!.search_list_query_header?.text = it
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {

        return inflater.inflate(
            R.layout.fragment_in_store_search_list,
            container,
            false,
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initializing the adapter
        searchListAdapter = InStoreSearchListAdapter()
        // Seeds the new adapter from the current values. An observer tied to the fragment
        // lifecycle is not called again for a value it has already seen, so a recreated view would
        // otherwise stay empty.
        inStoreV3ViewModel.storeSearchItems.value?.let { searchListAdapter?.setSearchList(it) }
        inStoreV3ViewModel.searchTerm.value?.let { view.search_list_query_header?.text = it }

        // initializing the layout manager
        searchListLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // Configuring the recycler view
        this.view!!.search_list_rv?.apply {
            // With change animations turned off, rebound items are not crossfaded when the list is
            // replaced.
            val defaultItemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
            itemAnimator = defaultItemAnimator
            layoutManager = searchListLayoutManager
            adapter = searchListAdapter
        }
        setUpClickActions()
    }

    private fun setUpClickActions() {
        view!!.shop_by_search.setOnClickListener {
            inStoreV3ViewModel.onShopBySearch()
        }
        view!!.shop_by_list.setOnClickListener {
            inStoreV3ViewModel.onShopByShoppingList()
        }

        view!!.search_query_close.setOnClickListener {
            inStoreV3ViewModel.onCloseSearch()
            // The view model is notified first, and then the layout is reset to the searchStart
            // state by hand.
            view!!.searchListMotionLayout.transitionToState(R.id.searchStart)
        }
    }

    companion object {
        /**
         * Exposed as a static factory for Java callers; it takes no arguments.
         */
        @JvmStatic
        fun newInStance() = InStoreSearchListFragment()
    }
}
