package com.taltelin.mobile.search.category.cache

import com.google.gson.Gson
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.search.category.model.SearchCategories
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Keeps the categories of one store (division followed by store number) in the preferences,
 * with the time they were last requested.
 */
class SearchCategoryCacheManager @Inject constructor(private val taltelinContext: TaltelinContext) {

    private val preferences get() = taltelinContext.preferencesManager

    /**
     * True while the categories of [divisionStore] were requested less than a day ago.
     */
    fun isCacheValid(divisionStore: String): Boolean {
        if (preferences.getString(PREF_STORE, "") != divisionStore) return false
        val requestedAt = preferences.getString(PREF_TIMESTAMP, "").toLongOrNull() ?: return false
        return System.currentTimeMillis() - requestedAt < CACHE_VALIDITY_MILLIS
    }

    fun setTimeStamp(divisionStore: String) {
        if (preferences.getString(PREF_STORE, "") != divisionStore) {
            preferences.remove(PREF_CATEGORIES)
            preferences.setString(PREF_STORE, divisionStore)
        }
        preferences.setString(PREF_TIMESTAMP, System.currentTimeMillis().toString())
    }

    fun setCategoriesForStore(divisionStore: String, categories: SearchCategories) {
        preferences.setString(PREF_STORE, divisionStore)
        preferences.setString(PREF_CATEGORIES, Gson().toJson(categories))
    }

    /**
     * The cached categories of [divisionStore]; none when another store's are cached.
     */
    fun getCategoriesForStore(divisionStore: String): SearchCategories {
        if (preferences.getString(PREF_STORE, "") != divisionStore) return SearchCategories()
        val json = preferences.getString(PREF_CATEGORIES, "")
        if (json.isEmpty()) return SearchCategories()
        return Gson().fromJson(json, SearchCategories::class.java)
    }

    fun clearCache() {
        preferences.remove(PREF_STORE)
        preferences.remove(PREF_TIMESTAMP)
        preferences.remove(PREF_CATEGORIES)
    }

    companion object {
        private const val PREF_STORE = "search_categories_store"
        private const val PREF_TIMESTAMP = "search_categories_timestamp"
        private const val PREF_CATEGORIES = "search_categories"
        private val CACHE_VALIDITY_MILLIS = TimeUnit.DAYS.toMillis(1)
    }
}
