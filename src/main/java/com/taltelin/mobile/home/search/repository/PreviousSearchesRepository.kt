package com.taltelin.mobile.home.search.repository

/**
 * Store of the user's previous search terms, newest first.
 */
interface PreviousSearchesRepository {
    fun getAllPreviousSearches(): List<String>

    fun addPreviousSearch(searchText: String)

    fun clearPreviousSearches()
}
