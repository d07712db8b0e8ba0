package com.taltelin.mobile.ui.navigation

/**
 * Whether a navigation item is shown.
 */
interface VisibilityPolicy {
    val visible: Boolean
}
