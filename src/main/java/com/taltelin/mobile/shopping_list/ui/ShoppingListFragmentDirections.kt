/*
 * Builds navigation directions from the shopping list screen; navigateToSort returns an
 * argument-free action for R.id.navigate_to_sort.
 */
package com.taltelin.mobile.shopping_list.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.taltelin.mobile.R

class ShoppingListFragmentDirections private constructor() {
    companion object {
        fun navigateToSort(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigate_to_sort)
        }
    }
}
