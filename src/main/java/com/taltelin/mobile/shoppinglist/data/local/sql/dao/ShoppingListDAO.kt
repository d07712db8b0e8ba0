/*
 * Reads and writes rows of the list table through its own SQLite helper, which opens the same
 * database file as the item DAO's. A list's row_id is its local key: write fills it on insert.
 * Reading a list also fills its item count, which takes one query on the item table for each list.
 */
package com.taltelin.mobile.shoppinglist.data.local.sql.dao

import android.content.ContentValues
import android.database.Cursor
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema.ITEM_TABLE
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema.LIST_TABLE
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListSQLiteHelper
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import javax.inject.Inject

/**
 * The lists table of the device's shopping list store.
 */
class ShoppingListDAO @Inject constructor(taltelinContext: TaltelinContext) {

    private val helper = ShoppingListSQLiteHelper(taltelinContext.applicationContext)

    /** Every list in the order they were stored, each with its count of items not being deleted. */
    fun findAll(): List<ShoppingList> =
        helper.readableDatabase.query(LIST_TABLE, null, null, null, null, null, "row_id")
            .use { cursor -> generateSequence { if (cursor.moveToNext()) read(cursor) else null }.toList() }

    /** Inserts a list without a row id (and gives it one); updates the others. */
    fun write(list: ShoppingList) {
        val values = ContentValues().apply {
            put("list_id", list.shoppingListId)
            put("name", list.name)
            put("version_key", list.versionKey)
            // Booleans are stored as 1 or 0, matching the == 1 checks in read.
            put("default_list", list.defaultList)
            put("active", list.isActiveList())
        }
        val db = helper.writableDatabase
        // A row id of 0 means the list was never stored; insert returns the new row id, which is
        // written back into the list.
        if (list.rowId == 0L) {
            list.rowId = db.insert(LIST_TABLE, null, values)
        } else {
            db.update(LIST_TABLE, values, "row_id = ?", arrayOf(list.rowId.toString()))
        }
    }

    /** Makes the list with this server id the only active one. */
    fun setActive(shoppingListId: String) {
        // Every row is updated: the comparison gives 1 for the matching list and 0 for the others,
        // so with lists a and b, setActive(b) leaves only b active.
        helper.writableDatabase.execSQL("UPDATE $LIST_TABLE SET active = (list_id = ?)", arrayOf(shoppingListId))
    }

    fun clearActive() {
        helper.writableDatabase.execSQL("UPDATE $LIST_TABLE SET active = 0")
    }

    /** Drops the unnamed local list kept while the customer has none on the server. */
    fun deletePlaceholder() {
        // Both conditions must hold, so a list that has a server id or a name is kept.
        helper.writableDatabase.delete(LIST_TABLE, "list_id IS NULL AND name = ''", null)
    }

    fun updateName(shoppingListId: String, name: String) {
        helper.writableDatabase.execSQL("UPDATE $LIST_TABLE SET name = ? WHERE list_id = ?",
            arrayOf(name, shoppingListId))
    }

    fun delete(rowId: Long) {
        // Only the list row is removed; its items stay in the item table unless
        // ShoppingListItemDAO.deleteAllInList is called for the same row id.
        helper.writableDatabase.delete(LIST_TABLE, "row_id = ?", arrayOf(rowId.toString()))
    }

    private fun read(cursor: Cursor): ShoppingList =
        ShoppingList(
            name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
            shoppingListId = cursor.getString(cursor.getColumnIndexOrThrow("list_id")),
            versionKey = cursor.getString(cursor.getColumnIndexOrThrow("version_key")),
            defaultList = cursor.getInt(cursor.getColumnIndexOrThrow("default_list")) == 1
        ).also {
            it.rowId = cursor.getLong(cursor.getColumnIndexOrThrow("row_id"))
            it.setActiveList(cursor.getInt(cursor.getColumnIndexOrThrow("active")) == 1)
            it.itemCount = countItems(it.rowId)
        }

    /**
     * Items whose sync action is DELETE are left out, so a list whose only item awaits a server
     * delete counts 0.
     */
    private fun countItems(listRowId: Long): Int =
        helper.readableDatabase.rawQuery(
            "SELECT COUNT(*) FROM $ITEM_TABLE WHERE list_row_id = ? AND sync_action != ?",
            arrayOf(listRowId.toString(), ShoppingListItemSyncAction.DELETE.value.toString())
        ).use { if (it.moveToFirst()) it.getInt(0) else 0 }
}
