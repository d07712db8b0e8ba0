/*
 * Builds navigation directions from the sort screen; navigateToList returns an argument-free
 * action for R.id.navigate_to_list.
 */
package com.taltelin.mobile.shopping_list.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.taltelin.mobile.R

class ShoppingListSortFragmentDirections private constructor() {
    companion object {
        fun navigateToList(): NavDirections {
            return ActionOnlyNavDirections(R.id.navigate_to_list)
        }
    }
}
