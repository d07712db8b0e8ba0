package com.taltelin.mobile.home.search.model

/**
 * Type of the headers for the search items in recent search list.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SearchListHeaderType {
    /**
     * Returned by getHeaders; these values share numbers with SearchItemType.
     */
    companion object {
        const val SUGGESTIONS = 0
        const val TRENDING = 1
        const val PREVIOUS_SEARCH = 2
    }
}
