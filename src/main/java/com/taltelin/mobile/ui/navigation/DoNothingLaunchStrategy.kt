/*
 * A launch strategy that ignores the item and bundle and starts nothing.
 */
package com.taltelin.mobile.ui.navigation

import android.os.Bundle

object DoNothingLaunchStrategy : LaunchStrategy {
    override fun launch(it: NavItem, bundle: Bundle?) {}
}
