/*
 * Wraps the navigate_to_sort_and_filter action ID in NavDirections that carry no arguments.
 */
package com.taltelin.mobile.home.search.filter.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taltelin.mobile.R

/**
 * The private constructor blocks instances, so the directions are reached only through the
 * companion.
 */
class BrandsFilterFragmentDirections private constructor() {
  companion object {
    fun navigateToSortAndFilter(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_to_sort_and_filter)
  }
}
