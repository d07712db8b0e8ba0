package com.taltelin.mobile.ui.navigation

/**
 * An entry of the app's navigation (side menu or bottom bar), known by its id.
 */
interface NavItem {
    val id: Int
}
