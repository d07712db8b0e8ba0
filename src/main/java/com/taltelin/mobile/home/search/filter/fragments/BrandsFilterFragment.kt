package com.taltelin.mobile.home.search.filter.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.home.search.filter.adapter.FilterSelectionListAdapter
import com.taltelin.mobile.home.search.filter.adapter.ItemClickListener
import com.taltelin.mobile.home.search.filter.model.ApplyResetButtonsState
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * Fragment for filtering brands.
 */
class BrandsFilterFragment : BaseFragment(
    R.layout.fragment_brand_nutrition_filter
), ItemClickListener {

    companion object {
        const val TAG = "BrandsFilterFragment"
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so brand selections are shared with other filter screens and outlive
     * this fragment's view. The factory is read lazily on first access.
     */
    private val viewModel: SortAndFilterViewModel by activityViewModels {
        viewModelFactory
    }

    private lateinit var adapter: FilterSelectionListAdapter<Brand>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FilterSelectionListAdapter(::onItemClick)
        requireView().findViewById<RecyclerView>(R.id.filterView).adapter = adapter
        // Reads the current LiveData values, then refreshes whenever the relevant filters or the
        // selected brands change while the view exists.
        refreshBrandFilters()
        viewModel.relevantFiltersForAppliedLiveData.observe(viewLifecycleOwner, Observer { refreshBrandFilters() })
        viewModel.selectedBrandsLiveData.observe(viewLifecycleOwner, Observer { refreshBrandFilters() })

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.brandsApplyResetButtonsState.observe(viewLifecycleOwner, Observer<ApplyResetButtonsState> { dataItem ->
            requireView().findViewById<Button>(R.id.resetButton).setEnabledState(dataItem.resetButtonEnabled)
            requireView().findViewById<Button>(R.id.applyButton).setEnabledState(dataItem.applyButtonEnabled)
        })

        requireView().findViewById<Button>(R.id.applyButton).setOnClickListener {
            viewModel.applyBrands()
            viewModel.fetchRelevantFilters(FilterActionType.APPLY)
        }

        requireView().findViewById<Button>(R.id.resetButton).setOnClickListener {
            viewModel.resetBrands()
            viewModel.fetchRelevantFilters(FilterActionType.RESET)
        }
    }

    /**
     * Refreshes the brand filters by updating the adapter with the brands
     * of the current relevant filters and the selected brands.
     */
    private fun refreshBrandFilters() {
        // A null value or a non-success state yields an empty brand list.
        val relevantFilters = viewModel.relevantFiltersForAppliedLiveData.value
        val brands = relevantFilters?.successDataOrNull()?.brands ?: emptyList()
        // With no selection yet, every brand shows unselected.
        val selectedBrands = viewModel.selectedBrandsLiveData.value ?: emptyList()
        adapter.updateData(brands, selectedBrands)
    }

    /**
     * Handles item click event.
     * Toggles the brand selection and refreshes brand filters.
     *
     * @param position The position of the clicked item.
     */
    override fun onItemClick(position: Int) {
        // A position with no option is ignored. The adapter holds a snapshot, so it must be
        // refreshed after toggling.
        adapter.getFilterOptionAt(position)?.let { option ->
            viewModel.toggleBrand(option)
            refreshBrandFilters()
        }
    }
}
