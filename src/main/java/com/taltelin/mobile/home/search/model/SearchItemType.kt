/*
 * Defines integer item-type constants that are compared against SearchItem.type, including when
 * counting trending items for analytics positions.
 */
package com.taltelin.mobile.home.search.model

/**
 * Item types of SearchItem.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SearchItemType {
    companion object {
        const val PREVIOUS_SEARCH_ITEM = 0
        const val TRENDING_ITEM = 1
        const val SUGGESTION_ITEM = 2
        const val LIST_HEADING = 3
    }
}
