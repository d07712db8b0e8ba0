package com.taltelin.mobile.search.category.ui

/**
 * Told the id, name and list position of the category that was tapped.
 */
interface CategoryClickListener {
    fun onCategoryClick(categoryId: String, categoryName: String, index: Int)
}
