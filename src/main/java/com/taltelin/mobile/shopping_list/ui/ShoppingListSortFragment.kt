/*
 * Shows the shopping list's sort choices in a RecyclerView, backed by the activity-scoped
 * ShoppingListViewModel. The adapter starts with the view model's current sort order, and it is
 * refilled each time getSortOptions emits. A tap asks the view model to sort the items and marks
 * the tapped option as selected at once, without waiting for the next emission. Analytics are sent
 * when the view is created.
 */
package com.taltelin.mobile.shopping_list.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.components.recyclerview.SimpleDividerItemDecoration
import com.taltelin.mobile.shopping_list.view_models.ShoppingListViewModel
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort
import com.taltelin.mobile.shoppinglist.ui.adapter.SortAdapter
import com.taltelin.mobile.ui.BaseFragment

import javax.inject.Inject

class ShoppingListSortFragment : BaseFragment(R.layout.fragment_shopping_list_sort) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by activityViewModels<ShoppingListViewModel> {
        viewModelFactory
    }
    private lateinit var sortAdapter: SortAdapter

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Taps on an option come back through this lambda to updateSortOption.
        sortAdapter = SortAdapter(sortListener = { updateSortOption(it) },
                selectedSortOption = viewModel.getSortOrder())
        requireView().findViewById<RecyclerView>(R.id.sortRecyclerView).apply {
            adapter = sortAdapter
            addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
        }

        viewModel.getSortOptions().observe(viewLifecycleOwner, Observer { sortOptions ->
            sortAdapter.apply {
                setSortOptions(sortOptions)
                // Reads the sort order again on each emission, so the highlighted row follows the
                // view model after the options change.
                setSelectedSortOption(viewModel.getSortOrder())
                // Redraws every row so the new options and the selection both show.
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Runs each time the view is created, including on return from the back stack, so the
        // analytics call can repeat.
        viewModel.sendInitAppAnalytics(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun updateSortOption(selectedSortOption: ShoppingListSort) {
        viewModel.sortItems(selectedSortOption)
        sortAdapter.apply {
            setSelectedSortOption(selectedSortOption)
            // Redraws all rows so the old selection loses its highlight and the tapped option
            // gains it.
            notifyDataSetChanged()
        }
    }
}
