/*
 * Shows a selectable list of nutritions in a RecyclerView and keeps it in step with the
 * activity-scoped SortAndFilterViewModel. When the view is created, the list is first filled from
 * the applied filters. After that, it is replaced whenever the relevant-filters-for-selection
 * LiveData reports Success. A row click toggles that nutrition in the view model and requests
 * relevant filters for the new selection. Apply commits the selection and sets the navigation
 * event back to SORT_AND_FILTER, while reset clears the selection and refetches with the RESET
 * action.
 */
package com.taltelin.mobile.home.search.filter.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.service.Nutrition
import com.taltelin.mobile.home.search.filter.adapter.FilterSelectionListAdapter
import com.taltelin.mobile.home.search.filter.adapter.ItemClickListener
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterNavigationType
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * This fragment will show Nutritions for appliedFilter or selected Filters.
 *
 * @property viewModelFactory inject viewModel factory
 *
 */
class NutritionsFilterFragment : BaseFragment(R.layout.fragment_brand_nutrition_filter),
    ItemClickListener {

    companion object {
        const val TAG = "NutritionsFilterFragment"
    }

    /**
     * Scoped to the host activity, so this state outlives the fragment's view; viewModelFactory is
     * only read on first access, so injection must be done by then.
     */
    private val viewModel: SortAndFilterViewModel by activityViewModels {
        viewModelFactory
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var adapter: FilterSelectionListAdapter<Nutrition>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each new view gets a fresh adapter; it calls back into onItemClick with adapter
        // positions.
        adapter = FilterSelectionListAdapter(::onItemClick)
        requireView().findViewById<RecyclerView>(R.id.filterView).adapter = adapter

        // Initialize nutritions for applied or selected filters
        initializeNutritionFilters()

        // Subscribe to relevantFiltersForSelected LiveData from viewModel
        viewModel.relevantFiltersForSelectedLiveData.observe(viewLifecycleOwner) { state ->
            if (state is ViewState.Success) {
                // A Success that carries no data yields an empty list and clears the rows; the
                // selection is read once at update time, not observed.
                val nutritions = state.successDataOrNull()?.nutritions ?: listOf()
                adapter.updateData(
                    nutritions,
                    viewModel.selectedNutritionsLiveData.value ?: emptyList()
                )
            }
        }

        // Subscribe to Apply/Reset Buttons LiveData from viewModel
        viewModel.nutritionsApplyResetButtonsState.observe(viewLifecycleOwner) { buttonsState ->
            requireView().findViewById<Button>(R.id.resetButton)
                .setEnabledState(buttonsState.resetButtonEnabled)
            requireView().findViewById<Button>(R.id.applyButton)
                .setEnabledState(buttonsState.applyButtonEnabled)
        }

        // Handle the apply button onClick
        requireView().findViewById<Button>(R.id.applyButton).setOnClickListener {
            viewModel.applyNutritions()
            // The selection is applied before the navigation event is emitted.
            viewModel.filterFragmentNavigationEvent.value = FilterNavigationType.SORT_AND_FILTER
        }
        // Handle the reset button onClick
        requireView().findViewById<Button>(R.id.resetButton).setOnClickListener {
            viewModel.resetNutritions()
            // Clears the selection first, then refetches relevant filters tagged as a RESET.
            viewModel.fetchRelevantFilters(FilterActionType.RESET)
        }
    }

    /**
     * Called when the view is created
     * to initialize list of nutritions from the applied filters
     * and the applied nutritions
     */
    private fun initializeNutritionFilters() {
        var nutritions = listOf<Nutrition>()
        // Reads current LiveData values once, without observing; a missing or non-success value
        // leaves the list empty, e.g. two applied nutritions with no filters applied show two
        // unchecked rows.
        viewModel.relevantFiltersForAppliedLiveData.value?.successDataOrNull()
            ?.let {
                nutritions = it.nutritions
            }

        var selectedNutritions = listOf<Nutrition>()
        viewModel.filtersAppliedLiveData.value?.let {
            selectedNutritions = it.nutritions
        }
        adapter.updateData(
            nutritions,
            selectedNutritions
        )
    }

    /**
     * Toggles the clicked nutrition and fetches the relevant filters for the new selection.
     */
    override fun onItemClick(position: Int) {
        // A position with no option gives null, so nothing is toggled or fetched.
        adapter.getFilterOptionAt(position)?.let {
            viewModel.toggleNutrition(it)
            viewModel.fetchRelevantFiltersForNutritionsSelection()
        }
    }
}
