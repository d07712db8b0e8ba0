package com.taltelin.mobile.navigation

import android.app.Activity
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.ui.navigation.NavigationMenuAction
import javax.inject.Inject

/**
 * On a screen without its own side menu, the menu button goes back to the home screen with its
 * side menu open.
 */
class HomeNavigationMenuAction @Inject constructor() : NavigationMenuAction {

    override fun onNavigationMenuPressed(activity: Activity, selectedItemId: Int) {
        activity.startActivity(HomeActivity.buildSideMenuIntent(activity))
    }
}
