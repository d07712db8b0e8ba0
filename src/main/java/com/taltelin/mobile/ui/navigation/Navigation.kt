package com.taltelin.mobile.ui.navigation

/**
 * The app's navigation items, looked up by id.
 */
interface Navigation {
    /**
     * The item with [id], or null when there is none.
     */
    fun itemById(id: Int): Item?

    /**
     * A navigation item with the policy that tells whether it is shown and the strategy that
     * opens its destination.
     */
    interface Item : NavItem {
        val visibilityPolicy: VisibilityPolicy
        val launchStrategy: LaunchStrategy
    }
}
