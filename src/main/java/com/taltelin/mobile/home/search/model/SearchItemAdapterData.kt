package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.components.search.SearchValidator
import com.taltelin.mobile.home.search.SearchResultItemAdapter

/**
 * Class to be passed to SearchItemsAdapter for displaying search suggestions and history.
 */
data class SearchItemAdapterData(
    var searchTerm: String = "",
    var suggestionItems: List<SearchItem> = emptyList(),
    var historyItems: List<SearchItem> = emptyList()
) {

    /**
     * Returns cache search item at particular position.
     */
    fun getSearchItem(position: Int): SearchItem {
        // Layout: header at 0, suggestions at 1..n, header at n+1, history from n+2. For example,
        // 3 suggestions and 2 history items give positions 0 to 6 and a count of 7.
        if (suggestionItems.isNotEmpty()) {
            return if (position <= suggestionItems.size) {
                suggestionItems[position - 1]
            } else {
                // Skips both headers: with 3 suggestions, position 5 maps to historyItems[0].
                historyItems[position - (suggestionItems.size + 2)]
            }
        } else {
            // With only history there is a single header, so the shift is 1.
            return historyItems[position - 1]
        }
    }

    /**
     * Returns search item header type at particular position
     */
    fun getHeaders(position: Int): Int? {
        if (position == 0) {
            if (suggestionItems.isNotEmpty()) return getSuggestionHeaderType()
            if (historyItems.isNotEmpty()) {
                return SearchListHeaderType.PREVIOUS_SEARCH
            }
        }

        // The second header sits right after the last suggestion.
        if (suggestionItems.isNotEmpty() &&
            position == (suggestionItems.size + 1)
        ) {
            return SearchListHeaderType.PREVIOUS_SEARCH
        }
        return null
    }

    /**
     * Returns search items view type: 0 for a header, 1 for an item.
     */
    fun getItemViewType(position: Int) =
        if (getHeaders(position) != null) SearchResultItemAdapter.VIEW_TYPE_HEADER
        else SearchResultItemAdapter.VIEW_TYPE_ITEM

    /**
     * Returns search items count and headers with both history items and suggestion items.
     */
    fun getItemCount(): Int {
        val headersCount = getHeaderCount()
        return (suggestionItems.size + historyItems.size + headersCount)
    }

    /**
     * Returns search item header type based on the search string that has been searched (trending or suggestion)
     */
    private fun getSuggestionHeaderType(): Int {
        val searchTermIsValid = SearchValidator.isValidSearchTerm(searchTerm)
        // An invalid term makes the suggestion list show under a trending header.
        return if (searchTermIsValid) SearchListHeaderType.SUGGESTIONS else SearchListHeaderType.TRENDING
    }

    /**
     * number of headers to be shown for the search items
     */
    private fun getHeaderCount() = when {
        suggestionItems.isNotEmpty() && historyItems.isNotEmpty() -> 2
        suggestionItems.isEmpty() && historyItems.isEmpty() -> 0
        else -> 1
    }

    /**
     * Given the adapter [position] and [itemType], this will return the position of the item
     * within its list provider to the analytics event.
     */
    fun getPositionForAnalytics(position: Int, itemType: Int): Int? {
        return when (itemType) {
            SearchItemType.SUGGESTION_ITEM -> {
                // Positions after any trending items are renumbered from the first suggestion.
                val trendingItemsCount = suggestionItems.count { it.type == SearchItemType.TRENDING_ITEM }
                position - trendingItemsCount
            }
            SearchItemType.TRENDING_ITEM -> {
                position
            }
            SearchItemType.PREVIOUS_SEARCH_ITEM -> {
                if (suggestionItems.isNotEmpty()) {
                    // Gives a 1-based history index: with 3 suggestions, position 5 gives 1.
                    position - (suggestionItems.size + 1)
                } else position
            }
            else -> 0
        }
    }
}
