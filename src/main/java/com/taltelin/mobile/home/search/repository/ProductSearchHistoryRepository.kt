/*
 * Keeps up to five recent search terms, lowercased and newest first, in a list held in memory and
 * mirrored to a single preferences string joined by a delimiter. getAllPreviousSearches loads the
 * list at construction and reloads it from storage on every call. Add and clear change memory and
 * storage together.
 */
package com.taltelin.mobile.home.search.repository

import com.taltelin.mobile.context.TaltelinPreferencesManager
import java.util.Locale
import javax.inject.Inject

class ProductSearchHistoryRepository @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager
) : PreviousSearchesRepository {
    private var previousSearches = getAllPreviousSearches().toMutableList()

    override fun getAllPreviousSearches(): List<String> {
        previousSearches = mutableListOf()
        // Dropping empty pieces makes a missing or empty stored string load as an empty list
        // rather than one blank entry.
        previousSearches.addAll(
            preferencesManager.getString(
                PREF_SEARCHES,
                ""
            ).split(DELIMITER).filter { it.isNotEmpty() }
        )
        return previousSearches
    }

    override fun addPreviousSearch(searchText: String) {
        // The delimiter is replaced with a space so that a term such as "a|b" stays one entry
        // after it is joined and split again.
        val searchLower = searchText.lowercase(Locale.getDefault()).replace(DELIMITER, " ")
        if (previousSearches.contains(searchLower)) {
            previousSearches.removeAll { it == searchLower }
        }
        previousSearches.add(0, searchLower)
        // Example: with five terms stored, a new sixth term goes first, and only the four newest
        // old terms are kept.
        previousSearches = previousSearches.take(MAX_SEARCHES_TO_KEEP).toMutableList()
        // save searches to prefs here
        preferencesManager.setString(PREF_SEARCHES, previousSearches.joinToString(DELIMITER))
    }

    override fun clearPreviousSearches() {
        previousSearches.clear()
        preferencesManager.remove(PREF_SEARCHES)
    }

    companion object {
        const val PREF_SEARCHES = "previous_searches"
        private const val MAX_SEARCHES_TO_KEEP = 5
        private const val DELIMITER = "|"
    }
}
