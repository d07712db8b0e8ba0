package com.taltelin.mobile.navigation

import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.ui.navigation.VisibilityPolicy

import javax.inject.Inject

/**
 * Shows the scan bag go item on the bottom navigation when the InStoreSwitcher allows it.
 */
class SbgVisibilityPolicy @Inject constructor(
    private val inStoreSwitcher: InStoreSwitcher
) : VisibilityPolicy {

    /**
     * Indicates if the scan bag go menu item should be visible.
     */
    override val visible: Boolean
        get() = inStoreSwitcher.shouldShowSBGOnBottomNavigation()
}
