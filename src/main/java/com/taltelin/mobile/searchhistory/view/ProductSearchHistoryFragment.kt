/*
 * Shows the stored product search history as a list and turns a tap on an entry into a new search.
 * The adapter is built once in onCreate from the activity-scoped search view model, so history and
 * click events are shared with other fragments of the same activity. onViewCreated binds the
 * adapter to the RecyclerView, onDestroyView unbinds it, and onResume reloads the history so
 * entries added while away show up on return.
 */
package com.taltelin.mobile.searchhistory.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.ProductSearchHistoryAdapter
import com.taltelin.mobile.home.search.model.EmpathyClickEvent
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

class ProductSearchHistoryFragment : BaseFragment(R.layout.fragment_product_search_history) {

    lateinit var adapter: ProductSearchHistoryAdapter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels reads viewModelFactory lazily on first access, so injection must finish
     * before viewModel is first touched in onCreate.
     */
    private val viewModel: BaseSearchViewModel by activityViewModels {
        viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ProductSearchHistoryAdapter(viewModel.getDeepSearchHistory()) { productSearchTerm ->
            viewModel.addToDeepSearchHistory(productSearchTerm)
            viewModel.suggestionClickEvent.value = EmpathyClickEvent(productSearchTerm)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.productSearchHistoryList).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.productSearchHistoryList).adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // The adapter is created in onCreate and outlives the view, so the RecyclerView's
        // reference to it is dropped here.
        view?.findViewById<RecyclerView>(R.id.productSearchHistoryList)?.adapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        adapter.updatePreviousSearchData(viewModel.getDeepSearchHistory())
    }

    companion object {
        const val TAG = "ProductSearchHistoryFragment"
    }
}
