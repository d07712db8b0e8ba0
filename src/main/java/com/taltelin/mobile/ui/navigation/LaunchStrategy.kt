package com.taltelin.mobile.ui.navigation

import android.os.Bundle

/**
 * What selecting a navigation item does.
 */
interface LaunchStrategy {
    /**
     * Opens the destination of [it], passing [bundle] along when there is one.
     */
    fun launch(it: NavItem, bundle: Bundle?)
}
