/*
 * Holds the details of one category choice and, on post(), sends them as a LegacyEvent through the
 * AnalyticsManager component looked up on the TaltelinContext. The companion's builders are static
 * for Java callers: one wraps the constructor, and the other returns a StartNavigateEvent with a
 * fixed view-all-categories target instead of a SearchCategoryEvent.
 */
package com.taltelin.mobile.search.category.viewmodel

import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.usageanalytics.LegacyEvent

/**
 * The customer chose the category [categoryName], at [position] of [componentName] on
 * [pageName], to search its products.
 */
class SearchCategoryEvent(
    private val taltelinContext: TaltelinContext,
    private val categoryName: String,
    private val componentName: String,
    private val position: Int,
    private val pageName: String
) {

    fun post() {
        // The manager is looked up at each post, not at construction, and the category name goes
        // out as usageContext while page name and position go in contextData.
        taltelinContext.getComponent(AnalyticsManager::class.java).sendAnalyticEvent(
            LegacyEvent(
                eventCategory = EVENT_CATEGORY,
                eventName = EVENT_NAME,
                componentName = componentName,
                usageContext = categoryName,
                contextData = mapOf(KEY_PAGE_NAME to pageName, KEY_POSITION to position)
            )
        )
    }

    companion object {
        private const val EVENT_CATEGORY = "search"
        private const val EVENT_NAME = "search category"
        private const val KEY_PAGE_NAME = "pageName"
        private const val KEY_POSITION = "position"
        /**
         * Used just as the destination label of the view-all navigation event.
         */
        private const val VIEW_ALL_CATEGORIES = "view all categories"

        @JvmStatic
        fun buildSearchCategoryEvent(
            taltelinContext: TaltelinContext,
            categoryName: String,
            componentName: String,
            position: Int,
            pageName: String
        ) = SearchCategoryEvent(taltelinContext, categoryName, componentName, position, pageName)

        /**
         * The customer set off for all the categories from [componentName] on [pageName].
         */
        @JvmStatic
        fun buildViewAllCategoryNavigationEvent(
            taltelinContext: TaltelinContext,
            componentName: String,
            pageName: String
        ) = StartNavigateEvent(taltelinContext, VIEW_ALL_CATEGORIES, componentName, pageName)
    }
}
