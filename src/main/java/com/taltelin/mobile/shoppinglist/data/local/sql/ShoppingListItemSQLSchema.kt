/*
 * Holds the SQL that creates the list and item tables, and the key that weekly-ad items are stored
 * under.
 */
package com.taltelin.mobile.shoppinglist.data.local.sql

import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

/**
 * Tables of the device's shopping list store.
 */
object ShoppingListItemSQLSchema {
    const val LIST_TABLE = "shopping_list"
    const val ITEM_TABLE = "shopping_list_item"

    /**
     * default_list and active hold booleans as integers, read back as true when 1.
     */
    const val CREATE_LIST_TABLE = "CREATE TABLE $LIST_TABLE (" +
        "row_id INTEGER PRIMARY KEY AUTOINCREMENT, list_id TEXT, name TEXT NOT NULL, " +
        "version_key TEXT NOT NULL, default_list INTEGER NOT NULL, active INTEGER NOT NULL)"

    /**
     * list_row_id holds the row_id of the item's list in the list table; category_id defaults to
     * 0, as the upgrade's added column does.
     */
    const val CREATE_ITEM_TABLE = "CREATE TABLE $ITEM_TABLE (" +
        "row_id INTEGER PRIMARY KEY AUTOINCREMENT, list_row_id INTEGER NOT NULL, item_id TEXT, " +
        "type TEXT NOT NULL, name TEXT NOT NULL, upc TEXT, reference_id TEXT, quantity INTEGER NOT NULL, " +
        "checked INTEGER NOT NULL, comment TEXT, sync_action INTEGER NOT NULL, " +
        "start_date INTEGER, end_date INTEGER, circular_id INTEGER, category_id INTEGER NOT NULL DEFAULT 0)"

    /** The reference id a weekly-ad item is stored and found under. */
    @JvmStatic
    fun buildWeeklyAdReferenceId(item: WeeklyAdItem): String = "${item.circularId}:${item.id}"
}
