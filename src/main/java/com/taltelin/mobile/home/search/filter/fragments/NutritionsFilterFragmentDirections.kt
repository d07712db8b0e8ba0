package com.taltelin.mobile.home.search.filter.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taltelin.mobile.R

/**
 * Navigation action only directions from the nutritions filter fragment
 *
 */
class NutritionsFilterFragmentDirections private constructor() {
    companion object {
        /**
         * Takes no arguments; the private constructor means it is only reached through this
         * companion.
         */
        fun navigateToSortAndFilter(): NavDirections =
            ActionOnlyNavDirections(R.id.navigate_to_sort_and_filter)
    }
}
