/*
 * Opens the shopping list screen from the navigation menu only when nothing is selected or a
 * different item is clicked. Clicking the item that is already selected does nothing.
 */
package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem
import javax.inject.Inject

class ShoppingListLaunchStrategy @Inject constructor(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem
) : LaunchStrategy {

    override fun launch(it: NavItem, bundle: Bundle?) {
        val clickedMenuItemId = it.id
        val selectedItemId = selectedNavigationItem.id
        if (selectedItemId == null || clickedMenuItemId != selectedItemId) {
            // NEW_TASK is needed when the injected Context is not an Activity. CLEAR_TOP finishes
            // the activities above an existing instance of the screen in that task.
            context.startActivity(
                Intent(context, ShoppingListTabsActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
