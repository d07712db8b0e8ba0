package com.taltelin.mobile.shoppinglist

/**
 * How the customer came to the shopping list, reported with the view-list analytics.
 */
enum class NavigatingFrom(val value: String) {
    FromMenu("menu"),
    FromModal("list modal"),
    FromPdp("product details"),
    FromTabChange("tab change")
}
