/*
 * Shows the sort options as a radio group and keeps them in step with the activity-scoped
 * SortAndFilterViewModel. On view creation it first checks the button matching the currently
 * applied sort, falling back to relevance when none is set. Only then does it attach a listener
 * that turns each checked id into a SortItem and passes it to applySortByOption.
 */
package com.taltelin.mobile.home.search.filter.fragments

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.extensions.enable
import com.taltelin.mobile.R
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.home.search.filter.viewModel.SortAndFilterViewModel
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

class SortByOptionsFragment : BaseFragment(
    R.layout.fragment_sort_by_options
) {

    companion object {
        const val TAG = "SortByOptionsFragment"
    }

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity so other fragments there share the same filter state; the factory
     * must be injected before this lazy property is first read.
     */
    private val viewModel: SortAndFilterViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the listener is attached, so checking the initial button does not send a
        // sort change back to the view model.
        initializeSortByOption()

        requireView().findViewById<RadioGroup>(R.id.sort_radio_group).apply {
            setOnCheckedChangeListener { _: RadioGroup, checkedId: Int ->
                val sortItem: SortItem = when (checkedId) {
                    com.fredmeyer.mobile.R.id.alphabetical -> SortItem.alphabetic
                    com.fredmeyer.mobile.R.id.relevance -> SortItem.relevance
                    else -> SortItem.relevance
                }
                viewModel.applySortByOption(sortItem)
            }
        }
    }

    private fun initializeSortByOption() {
        var sortItem: SortItem? = viewModel.filtersAppliedLiveData.value?.sortItem
        if (sortItem == null) {
            sortItem = SortItem.relevance
        }
        // Check the radio button representing the initial sort by state set (default is Relevance)
        when (sortItem.id) {
            SortItem.relevance.id -> requireView().findViewById<RadioButton>(R.id.relevance).apply {
                isChecked = true
                enable()
            }
            // When the id matches neither entry, no button is checked.
            SortItem.alphabetic.id -> requireView().findViewById<RadioButton>(R.id.alphabetical).apply {
                isChecked = true
                enable()
            }
        }
    }
}
