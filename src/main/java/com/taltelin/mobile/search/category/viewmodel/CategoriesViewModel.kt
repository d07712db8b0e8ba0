package com.taltelin.mobile.search.category.viewmodel

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager
import com.taltelin.mobile.search.category.model.Category
import javax.inject.Inject

/**
 * The all-categories page's categories: every category of a division store, from the categories
 * cache that a change of store fills.
 */
class CategoriesViewModel @Inject constructor(
    private val searchCategoryCacheManager: SearchCategoryCacheManager
) : ViewModel() {

    /**
     * Every cached category of [divisionStoreNumber] (division then store number); none while
     * another store's are cached.
     */
    fun getCategories(divisionStoreNumber: String): List<Category> =
        searchCategoryCacheManager.getCategoriesForStore(divisionStoreNumber).allCategories
}
