/*
 * A category source offers two reads: the full list, and the primary list chosen with the device's
 * size flag.
 */
package com.taltelin.mobile.search.category.repository

import com.taltelin.mobile.search.category.model.Category

/**
 * Categories of the active store.
 */
interface CategoryListRepository {
    fun getCategories(): List<Category>

    fun getPrimaryCategories(isSmallDevice: Boolean): List<Category>
}
