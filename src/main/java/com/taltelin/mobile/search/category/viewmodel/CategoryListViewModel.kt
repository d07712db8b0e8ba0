/*
 * Gives the UI category lists from CategoryListRepository and sends the analytics events for
 * picking a category and for going to view-all through SearchAnalyticsWrapper. It keeps no state
 * of its own, and each call goes straight to one of its two collaborators.
 */
package com.taltelin.mobile.search.category.viewmodel

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.home.search.analytics.SearchAnalyticsWrapper
import com.taltelin.mobile.search.category.model.Category
import com.taltelin.mobile.search.category.repository.CategoryListRepository

import javax.inject.Inject

public class CategoryListViewModel @Inject constructor(
    private val repository: CategoryListRepository,
    private val searchAnalyticsWrapper: SearchAnalyticsWrapper
) : ViewModel() {

    public fun getCategories(): List<Category> {
        return repository.getCategories()
    }

    /**
     * The flag, true by default, is handed unchanged to the repository, which decides how it
     * shapes the primary list.
     */
    public fun getPrimaryCategories(isSmallDevice: Boolean = true): List<Category> {
        return repository.getPrimaryCategories(isSmallDevice)
    }

    public fun sendCategorySelectedAnalytics(index: Int, categoryName: String, isInternalSearch: Boolean) {
        // Viewing a specific category or all categories
        searchAnalyticsWrapper.sendSelectCategoryScenario(
            index,
            categoryName,
            isInternalSearch
        )
        // After the selection event, a page scenario starts for the chosen category's page, keyed
        // by the same categoryName.
        searchAnalyticsWrapper.initAppScenario(AnalyticsPageName.Departments.CategoryPages(categoryName))
    }

    /**
    * Tracks the start of navigation to 'view all categories'.
    */
    public fun sendStartNavigateScenarioFromProductsSearch(itemIndex: Int) {
        searchAnalyticsWrapper.sendStartNavigationForViewAllCategories(itemIndex)
    }
}
