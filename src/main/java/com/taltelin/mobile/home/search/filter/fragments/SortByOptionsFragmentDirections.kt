/*
 * Supplies the argument-free navigation for the navigate_to_sort_and_filter action; the private
 * constructor leaves only the companion factory.
 */
package com.taltelin.mobile.home.search.filter.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taltelin.mobile.R

class SortByOptionsFragmentDirections private constructor() {
  companion object {
    fun navigateToSortAndFilter(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_to_sort_and_filter)
  }
}
