package com.taltelin.mobile.shoppinglist.data.local.sql.dao

import android.content.ContentValues
import android.database.DatabaseUtils
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema.ITEM_TABLE
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListSQLiteHelper
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import javax.inject.Inject

/**
 * The items table of the device's shopping list store.
 */
class ShoppingListItemDAO @Inject constructor(taltelinContext: TaltelinContext) {

    private val helper = ShoppingListSQLiteHelper(taltelinContext.applicationContext)

    /** Items matching the selection (its values as parameters), in the order they were stored. */
    fun find(selection: String, args: Array<String>): List<ShoppingListItem> =
        helper.readableDatabase.query(ITEM_TABLE, null, selection, args, null, null, "row_id")
            .use { cursor ->
                generateSequence {
                    if (cursor.moveToNext()) {
                        ContentValues().also { DatabaseUtils.cursorRowToContentValues(cursor, it) }
                    } else {
                        null
                    }
                }.map { ShoppingListItem.fromContentValues(it) }.toList()
            }

    /** Inserts an item without a row id (and gives it one); updates the others. */
    fun write(item: ShoppingListItem) {
        val db = helper.writableDatabase
        if (item.rowId == 0L) {
            item.rowId = db.insert(ITEM_TABLE, null, item.toContentValues())
        } else {
            db.update(ITEM_TABLE, item.toContentValues(), "row_id = ?", arrayOf(item.rowId.toString()))
        }
    }

    fun delete(rowId: Long) {
        helper.writableDatabase.delete(ITEM_TABLE, "row_id = ?", arrayOf(rowId.toString()))
    }

    fun deleteAllInList(listRowId: Long) {
        helper.writableDatabase.delete(ITEM_TABLE, "list_row_id = ?", arrayOf(listRowId.toString()))
    }

    /** Runs the block in one transaction. */
    fun <T> inTransaction(block: () -> T): T {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            return block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }
}
