package com.taltelin.mobile.search.category.model

/**
 * The categories service's answer for one store: every category, and the primary ones shown in
 * the category strip.
 */
data class SearchCategories(
    val allCategories: List<Category> = emptyList(),
    val primaryCategories: List<Category> = emptyList()
)
