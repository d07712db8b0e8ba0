package com.taltelin.mobile.ui.navigation

import android.app.Activity

/**
 * What the toolbar's navigation (menu) button does on a screen with the app's navigation.
 */
interface NavigationMenuAction {

    /**
     * Runs when the navigation button of [activity] is pressed; [selectedItemId] is the
     * navigation item of the screen.
     */
    fun onNavigationMenuPressed(activity: Activity, selectedItemId: Int)
}
