package com.taltelin.mobile.ui.navigation

import android.app.Activity
import android.content.Context
import javax.inject.Inject

/**
 * Makes [NewTaskLaunchStrategy]s that open a given activity from the app's context.
 */
class NewTaskLaunchStrategyFactory @Inject constructor(
    private val context: Context,
    private val selectedNavigationItem: SelectedNavigationItem
) {

    /**
     * A strategy that opens [activityClass] in a new task.
     */
    fun create(activityClass: Class<out Activity>): NewTaskLaunchStrategy =
        NewTaskLaunchStrategy(context, selectedNavigationItem, activityClass)
}
