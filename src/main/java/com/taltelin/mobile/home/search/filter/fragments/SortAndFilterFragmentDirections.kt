/*
 * Builds navigation directions from the sort-and-filter screen to the sort, department, brand and
 * nutrition screens. Each is an action that carries no arguments and is identified only by its
 * navigation resource id.
 */
package com.taltelin.mobile.home.search.filter.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.taltelin.mobile.R

class SortAndFilterFragmentDirections private constructor() {
  companion object {
    fun navigateToSort(): NavDirections = ActionOnlyNavDirections(R.id.navigate_to_sort)

    fun navigateToDepartmentFilter(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_to_department_filter)

    fun navigateToBrandFilter(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_to_brand_filter)

    fun navigateToNutritionFilter(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_to_nutrition_filter)
  }
}
