package com.taltelin.mobile.ui.navigation

/**
 * The navigation item of the screen being shown; [id] is null when none is selected.
 */
interface SelectedNavigationItem {
    val id: Int?
}
