package com.taltelin.mobile.commons.domains

/**
 * A shopping-list category an item is filed under.
 */
data class Category(
    val id: Int,
    val name: String
)
