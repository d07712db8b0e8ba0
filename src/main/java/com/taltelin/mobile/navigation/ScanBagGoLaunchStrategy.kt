package com.taltelin.mobile.navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity
import com.taltelin.mobile.ui.navigation.LaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.SelectedNavigationItem

import javax.inject.Inject

/**
 * A custom launch strategy for scan bag go bottom nav item. Starts the scan bag go screen in a new
 * task, clearing anything above it, unless it is already the selected item.
 *
 * @constructor
 *
 * @param context The android context
 * @param selectedNavigationItem The currently selected nav item.
 */
class ScanBagGoLaunchStrategy @Inject constructor(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem,
) : LaunchStrategy {

    /**
     * Tapping the item that is already selected does nothing. A null selection means nothing is
     * selected yet, so the screen is launched.
     */
    override fun launch(it: NavItem, bundle: Bundle?) {
        val shorCutItemPressed = it.id
        val selectedItem = selectedNavigationItem.id
        if (selectedItem == null || shorCutItemPressed != selectedItem) {
            context.apply {
                startActivity(
                    EnhancedSbgHomeActivity.newInstance(this).apply {
                        // NEW_TASK is required when starting an activity from a context that may
                        // not be an Activity. CLEAR_TOP finishes anything above an existing
                        // instance instead of stacking another copy.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    }
                )
            }
        }
    }
}
