/*
 * Pairs each sort order with a title string resource and a comparator over shopping list items.
 * The chosen order is stored by constant name in its own private preferences file and read back by
 * matching that name. Every constant is offered as an option, in declaration order.
 */
package com.taltelin.mobile.shoppinglist.domain

import androidx.annotation.StringRes
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.R

/**
 * The orders the list's items can be shown in; the chosen one is kept in the app's preferences.
 */
enum class ShoppingListSort(@StringRes val title: Int, val comparator: Comparator<ShoppingListItem>) {
    AISLE_ASC(R.string.shopping_list_sort_aisle, compareBy({ it.aisleDescription }, { it.name.lowercase() })),
    CATEGORY_ASC(R.string.shopping_list_sort_category_asc, compareBy({ it.categoryName }, { it.name.lowercase() })),
    /**
     * Only the category key is reversed; thenBy keeps names ascending, so Dairy comes before
     * Bakery while apple still precedes Milk within Dairy.
     */
    CATEGORY_DESC(R.string.shopping_list_sort_category_desc,
        compareByDescending<ShoppingListItem> { it.categoryName }.thenBy { it.name.lowercase() }),
    NAME_ASC(R.string.shopping_list_sort_name, compareBy { it.name.lowercase() }),
    DATE_ADDED(R.string.shopping_list_sort_date_added, compareBy { it.rowId });

    companion object {
        /**
         * Used both as the preferences file name and as the key inside it.
         */
        private const val PREFERENCE = "shopping_list_sort"

        /**
         * A missing value, or a stored name that matches no constant, gives AISLE_ASC instead of
         * failing.
         */
        @JvmStatic
        fun getSelectedSort(taltelinContext: TaltelinContext): ShoppingListSort =
            preferences(taltelinContext).getString(PREFERENCE, null)
                ?.let { name -> values().firstOrNull { it.name == name } } ?: AISLE_ASC

        @JvmStatic
        fun setSelectedSort(taltelinContext: TaltelinContext, sort: ShoppingListSort) {
            preferences(taltelinContext).edit().putString(PREFERENCE, sort.name).apply()
        }

        /** The orders offered on the sort page. */
        @JvmStatic
        fun getEnabledOptions(@Suppress("UNUSED_PARAMETER") taltelinContext: TaltelinContext): List<ShoppingListSort> =
            values().toList()

        private fun preferences(taltelinContext: TaltelinContext) =
            taltelinContext.applicationContext.getSharedPreferences(PREFERENCE, 0)
    }
}
