/*
 * Serves category lists for the user's current store. The store key comes from the active
 * modality's divStore, and the categories are whatever the category cache manager holds for that
 * key. No network request is made here.
 */
package com.taltelin.mobile.search.category.repository

import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.model.Category

internal class CategoryListRepositoryImpl(
    private val cacheManager: SearchCategoryCacheManager,
    private val userModalityManager: UserModalityManager
) : CategoryListRepository {

    override fun getCategories(): List<Category> {
        return cacheManager.getCategoriesForStore(getDivisionStore()).allCategories
    }

    override fun getPrimaryCategories(isSmallDevice: Boolean): List<Category> {
        val primaryCategories = cacheManager.getCategoriesForStore(getDivisionStore()).primaryCategories
        return if (isSmallDevice) {
            // Caps the list on small devices: six primary categories yield the first four, three
            // yield all three, and an empty list comes back unchanged.
            primaryCategories.takeIf { it.isNotEmpty() }?.take(PRIMARY_CATEGORY_COUNT_FOR_SMALL_DEVICES)
                ?: primaryCategories
        } else {
            primaryCategories
        }
    }

    private fun getDivisionStore(): String {
        val activeModality: Modality? = userModalityManager.getActiveModality()
        return activeModality?.divStore ?: ""
    }

    companion object {
        private const val PRIMARY_CATEGORY_COUNT_FOR_SMALL_DEVICES = 4
    }
}
