/*
 * Starts the configured activity when a navigation item other than the selected one is launched,
 * passing any bundle along as intent extras.
 */
package com.taltelin.mobile.ui.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class NewTaskLaunchStrategy(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem,
    private val activityClass: Class<out Activity>
) : LaunchStrategy {
    override fun launch(it: NavItem, bundle: Bundle?) {
        // An item whose id matches the selected item's id starts nothing.
        if (it.id != selectedNavigationItem.id) {
            // NEW_TASK permits starting from a non-activity context; CLEAR_TOP removes activities
            // above an existing instance.
            context.startActivity(
                Intent(context, activityClass)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .also { intent -> bundle?.let { intent.putExtras(it) } }
            )
        }
    }
}
