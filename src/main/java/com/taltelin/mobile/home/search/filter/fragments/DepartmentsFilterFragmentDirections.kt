/*
 * Builds the action-only direction that leads to the sort and filter screen; the private
 * constructor leaves the companion as the only entry point.
 */
package com.taltelin.mobile.home.search.filter.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taltelin.mobile.R

class DepartmentsFilterFragmentDirections private constructor() {
    companion object {
        fun navigateToSortAndFilter(): NavDirections =
            ActionOnlyNavDirections(R.id.navigate_to_sort_and_filter)
    }
}
