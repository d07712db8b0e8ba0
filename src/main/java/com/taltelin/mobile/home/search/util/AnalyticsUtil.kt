package com.taltelin.mobile.home.search.util

import com.taltelin.mobile.commons.domains.SearchFilter
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import java.util.Locale

/**
 * Helper to create analytics values for search filters.
 */
object AnalyticsUtil {

    private const val NUTRITION_OPTION = "nutrition"
    private const val BRAND_OPTION = "brands"
    private const val SAVINGS_OPTION = "savings"
    private const val SAVINGS_MEGA_EVENT = "mega"
    private const val DEFAULT_DEPARTMENT_VALUE = "All Departments"
    private const val DEFAULT_DEPARTMENT_LEVEL = "Department"

    /**
     * Get the filter level
     *
     * @param currentSelectedFilter : The current filter Item in hierarchy list.
     */
    @JvmStatic
    fun getFilterLevel(currentSelectedFilter: List<ItemHierarchy>?): String =
        if (!currentSelectedFilter.isNullOrEmpty()) {
            // The last entry is the deepest selected level. A null or empty list falls back to
            // "Department".
            currentSelectedFilter[currentSelectedFilter.size - 1].level.toString()
        } else {
            DEFAULT_DEPARTMENT_LEVEL
        }

    /**
     * Gets the lowercased display name of the last selected filter.
     *
     * @param currentSelectedFilter : The current filter Item in hierarchy list.
     */
    @JvmStatic
    fun getFilterValue(currentSelectedFilter: List<ItemHierarchy>?): String =
        currentSelectedFilter?.lastOrNull()?.displayName?.lowercase(Locale.getDefault()) ?: DEFAULT_DEPARTMENT_VALUE

    /**
     * Returns list of string representing filter options applied for analytics representation
     * Removes commas ( , ) from strings to provide readable analytics payload
     *
     * @param itemHierarchy - current hierarchy level
     * @param searchFilter - current search filter model
     */
    @JvmStatic
    fun getFilterOptionsList(itemHierarchy: List<ItemHierarchy>?, searchFilter: SearchFilter?) = mutableListOf<String>().apply {
        // The level always comes first, so the list is never empty. Commas are stripped so they
        // cannot be mistaken for separators when the values are joined.
        add(getFilterLevel(itemHierarchy).removeCommas())
        searchFilter?.apply {
            // The order is savings, brands, nutrition, the same as in getFilterChoicesList.
            if (isOnlyMegaEventItems) {
                add(SAVINGS_OPTION)
            }
            if (hasBrands()) {
                add(BRAND_OPTION)
            }
            if (hasNutritions()) {
                add(NUTRITION_OPTION)
            }
        }
    }

    /**
     * Returns list of string representing filter choices applied for analytics representation
     * Removes commas ( , ) from strings to provide readable analytics payload
     *
     * @param itemHierarchy - current hierarchy level
     * @param searchFilter - current search filter model
     */
    @JvmStatic
    fun getFilterChoicesList(itemHierarchy: List<ItemHierarchy>?, searchFilter: SearchFilter?) = mutableListOf<String>().apply {
        // The value always comes first. It is the lowercased last name, or "All Departments" with
        // its capitals kept when nothing is selected.
        add(getFilterValue(itemHierarchy).removeCommas())
        searchFilter?.apply {
            if (isOnlyMegaEventItems) {
                add(SAVINGS_MEGA_EVENT)
            }
            if (hasBrands()) {
                // Each brand adds its own entry. With two brands the options list holds "brands"
                // once, while this list holds both names.
                addAll(brands.map { it.name.removeCommas() })
            }
            if (hasNutritions()) {
                addAll(nutritions.map { it.name.removeCommas() })
            }
        }
    }
}
