/*
 * Flags for which navigation elements a screen shows; each defaults to shown.
 */
package com.taltelin.mobile.shopping_list.view_models

data class NavConfig(
    val showSearch: Boolean = true,
    val showBottomBar: Boolean = true,
    val showHamburger: Boolean = true,
    val showAddToCartLayout: Boolean = true
)
