/*
 * Runs the main sort-and-filter screen for a search. It shows the chosen sort, department, brand
 * and nutrition values, and hides filter rows that have nothing to offer. The view model is scoped
 * to the activity, so values set on the filter sub-screens are read back here. Row and Apply
 * clicks do not navigate from this fragment; they only write a FilterNavigationType into the view
 * model's navigation value. Two observed streams drive the display: relevant-filter results fill
 * and show or hide the rows, and a button-state stream enables or disables Apply and Reset.
 */
package com.taltelin.mobile.home.search.filter.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.components.KdsDivider
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.components.MultiValueTextView
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.model.FilterLoadingState
import com.taltelin.mobile.home.search.filter.model.FilterNavigationType
import com.taltelin.mobile.home.search.filter.model.RelevantFilters
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.home.search.model.ViewState
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

class SortAndFilterFragment : BaseFragment(R.layout.fragment_search_sort_and_filter_main) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * activityViewModels ties the instance to the host activity, so sibling fragments share it.
     * The factory lambda is only read on first access, which must come after injection has set
     * viewModelFactory.
     */
    private val viewModel by activityViewModels<SortAndFilterViewModel> { viewModelFactory }

    companion object {
        const val TAG = "SortAndFilterMainFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults go in before the observers are registered, so later setValues calls from
        // updateAppliedFilters paint over them and are not replaced by them.
        setDefaultValues()
        viewModel.relevantFiltersForAppliedLiveData.observe(viewLifecycleOwner, {
            onRelevantFiltersFetch(it)
        })
        // Each emission carries both flags together. Both buttons are looked up again on every
        // emission rather than being cached.
        viewModel.mainApplyResetButtonsState.observe(viewLifecycleOwner, {
            val resetButtonState =
                it.resetButtonEnabled
            requireView().findViewById<Button>(R.id.resetButton).setEnabledState(resetButtonState)
            val applyButtonState =
                it.applyButtonEnabled
            requireView().findViewById<Button>(R.id.applyButton).setEnabledState(applyButtonState)
        })
        requireView().findViewById<LinearLayout>(R.id.sortByOptionsContainer).setOnClickListener {
            viewModel.filterFragmentNavigationEvent.value =
                FilterNavigationType.SORT_BY_OPTIONS
        }
        requireView().findViewById<LinearLayout>(R.id.departmentsFilterContainer).setOnClickListener {
            viewModel.filterFragmentNavigationEvent.value =
                FilterNavigationType.DEPARTMENTS
        }
        requireView().findViewById<LinearLayout>(R.id.brandsFilterContainer).setOnClickListener {
            viewModel.filterFragmentNavigationEvent.value =
                FilterNavigationType.BRANDS
        }
        requireView().findViewById<LinearLayout>(R.id.nutritionsFilterContainer).setOnClickListener {
            viewModel.filterFragmentNavigationEvent.value =
                FilterNavigationType.NUTRITIONS
        }

        // Apply only posts SEARCH to the shared navigation value. Nothing is applied or sent from
        // this fragment.
        requireView().findViewById<Button>(R.id.applyButton).setOnClickListener {
                viewModel.filterFragmentNavigationEvent.value =
                    FilterNavigationType.SEARCH
            }

        requireView().findViewById<Button>(R.id.resetButton)
            .setOnClickListener {
                // Reset first clears the applied filters and then requests relevant filters with
                // RESET_ALL. The repaint comes through the relevantFiltersForAppliedLiveData
                // observer, not from this click.
                viewModel.resetAppliedFilters()
                viewModel.fetchRelevantFilters(FilterActionType.RESET_ALL)
            }
    }

    private fun onRelevantFiltersFetch(relevantFiltersState: ViewState<RelevantFilters, FilterLoadingState, String>) {
        // Only a Success state updates the screen, so loading and error states leave the previous
        // values in place. If filtersAppliedLiveData has no value yet, the return exits without
        // touching any view.
        when (relevantFiltersState) {
            is ViewState.Success -> {
                updateAppliedFilters(relevantFiltersState.data,
                    viewModel.filtersAppliedLiveData.value ?: return
                )
            }
            else -> {}
        }
    }

    private fun setDefaultValues() {
        requireView().findViewById<MultiValueTextView>(R.id.applied_brand_filter)
            .setDefaultText(getText(R.string.filter_value_all))
        requireView().findViewById<MultiValueTextView>(R.id.applied_brand_filter)
            .setDefaultContentDescription(getText(R.string.filter_facet_none_selected))
        requireView().findViewById<MultiValueTextView>(R.id.applied_nutrition_filter)
            .setDefaultText(getText(R.string.filter_value_all))
        requireView().findViewById<MultiValueTextView>(R.id.applied_nutrition_filter)
            .setDefaultContentDescription(getText(R.string.filter_facet_none_selected))
        // The search string is set once, when the view is created. No observer refreshes it later.
        val searchText = viewModel.getFilterText()
        requireView().findViewById<TextView>(R.id.filter_search_string).text = searchText
    }

    private fun updateAppliedFilters(relevantFilters: RelevantFilters,
                                     appliedFilters: SortAndFilterData
    ) {
        requireView().findViewById<TextView>(R.id.sort_title).text = appliedFilters.sortItem.displayName
        val departmentValue =
             appliedFilters.departmentFilterText
        with(requireView().findViewById<TextView>(R.id.applied_department_filter)) {
            text = departmentValue
            contentDescription = departmentValue
        }
        requireView().findViewById<MultiValueTextView>(R.id.applied_brand_filter)
            .setValues(appliedFilters.brandNames)
        requireView().findViewById<MultiValueTextView>(R.id.applied_nutrition_filter)
            .setValues(appliedFilters.nutritionNames)
        // A row and its divider are hidden only when both the relevant list and the applied list
        // are null or empty. For example, zero relevant nutritions with one applied nutrition
        // keeps the nutrition row visible.
        val noNutritionFilters =
            relevantFilters.nutritions.isNullOrEmpty() && appliedFilters.nutritions.isNullOrEmpty()
        setVisibilityGoneIf(
            noNutritionFilters,
            requireView().findViewById<LinearLayout>(R.id.nutritionsFilterContainer),
            requireView().findViewById<KdsDivider>(R.id.nutrition_divider)
        )
        val noBrandFilters =
            relevantFilters.brands.isNullOrEmpty() && appliedFilters.brands.isNullOrEmpty()
        setVisibilityGoneIf(
            noBrandFilters,
            requireView().findViewById<LinearLayout>(R.id.brandsFilterContainer),
            requireView().findViewById<KdsDivider>(R.id.brand_divider)
        )
        val noDepartmentFilters =
            relevantFilters.departments.isNullOrEmpty() && appliedFilters.departments.isNullOrEmpty()
        setVisibilityGoneIf(
            noDepartmentFilters,
            requireView().findViewById<LinearLayout>(R.id.departmentsFilterContainer),
            requireView().findViewById<KdsDivider>(R.id.department_divider)
        )
    }

    /**
     * The isVisible setter maps false to GONE, so hidden rows take up no layout space.
     */
    private fun setVisibilityGoneIf(isGone: Boolean, vararg views: View) {
        views.forEach {
            it.isVisible = !isGone
        }
    }

}
