/*
 * Shows a department filter list inside the sort and filter flow and passes every department
 * choice to a SortAndFilterViewModel shared across the activity. When the view is created, the
 * adapter is filled once from the view model's current relevant filters and applied departments.
 * The adapter also gets the A/B variant that abacusClient returns. Apply and Reset each update the
 * view model's departments and then refetch relevant filters, and the enabled state of both
 * buttons follows the view model's LiveData.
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
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentFilterItemAdapter
import com.taltelin.mobile.home.search.filter.adapter.department.DepartmentItemSelectionListener
import com.taltelin.mobile.home.search.filter.model.FilterActionType
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.home.search.model.SearchPageType
import com.taltelin.mobile.krogerabacus.AbacusClient
import com.taltelin.mobile.krogerabacus.AbacusExperiment
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

class DepartmentsFilterFragment : BaseFragment(R.layout.fragment_departments_filter), DepartmentItemSelectionListener {

    /**
     * Resolved lazily from the activity scope, so viewModelFactory must already be injected when
     * this is first read in onViewCreated.
     */
    private val viewModel: SortAndFilterViewModel by activityViewModels { viewModelFactory }
    private lateinit var departmentFilterAdapter: DepartmentFilterItemAdapter

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var abacusClient: AbacusClient

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before initializeDepartmentFilters runs, or the lateinit access throws;
        // the third argument is true only for CATEGORY_SEARCH.
        departmentFilterAdapter = DepartmentFilterItemAdapter(
            getString(R.string.all_departments),
            this,
            viewModel.searchPageType == SearchPageType.CATEGORY_SEARCH,
            false
        )

        val departmentQueryRecyclerView = view.findViewById<RecyclerView>(R.id.departmentListView)
        departmentQueryRecyclerView.adapter = departmentFilterAdapter

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.departmentsApplyResetButtonsState.observe(viewLifecycleOwner) {
            view.findViewById<Button>(R.id.resetButton).setEnabledState(it.resetButtonEnabled)
            view.findViewById<Button>(R.id.applyButton).setEnabledState(it.applyButtonEnabled)
        }
        initializeDepartmentFilters()
        // Departments are applied before the refetch, so the request sees the updated selection.
        view.findViewById<Button>(R.id.applyButton).setOnClickListener {
            viewModel.applyDepartments()
            viewModel.fetchRelevantFilters(FilterActionType.APPLY)
        }
        view.findViewById<Button>(R.id.resetButton).setOnClickListener {
            viewModel.resetDepartments()
            viewModel.fetchRelevantFilters(FilterActionType.RESET)
        }
    }

    private fun initializeDepartmentFilters() {
        // Reads the current values once rather than observing them; a null value or a null success
        // result falls back to an empty list.
        val departments = viewModel.relevantFiltersForAppliedLiveData.value?.successDataOrNull()
            ?.departments
            ?: emptyList()

        val appliedFilters =
            viewModel.filtersAppliedLiveData.value?.departments ?: emptyList()

        departmentFilterAdapter.setDepartmentData(
            departments,
            appliedFilters,
            abacusClient.getVariant(
                AbacusExperiment.DEPARTMENT_SEARCH_FILTERS,
                BootstrapFeatureWrapper.BootstrapFeature.DEPARTMENT_FILTERS_AB_TEST
            )
        )
    }

    companion object {
        const val TAG = "DepartmentsFilterFragment"
    }

    /**
     * Forwards the adapter's whole selection and keeps no local copy.
     */
    override fun onItemClick(selectedItems: List<ItemHierarchy>) {
        viewModel.selectDepartments(selectedItems)
    }
}
