/*
 * Shows an item only when InStoreSwitcher says SBG should not appear on the bottom navigation, and
 * this is checked again on every read.
 */
package com.taltelin.mobile.navigation

import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.ui.navigation.VisibilityPolicy
import javax.inject.Inject

/**
 * Inverse [VisibilityPolicy] based on [InStoreSwitcher.shouldShowSBGOnBottomNavigation].
 */
public class InverseSbgVisibilityPolicy @Inject constructor(
    private val inStoreSwitcher: InStoreSwitcher
) : VisibilityPolicy {

    override val visible: Boolean
        get() = !inStoreSwitcher.shouldShowSBGOnBottomNavigation()
}
