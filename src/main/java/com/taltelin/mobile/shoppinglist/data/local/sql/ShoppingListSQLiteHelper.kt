/*
 * Creates the two list tables in a new database and brings older ones up to VERSION.
 */
package com.taltelin.mobile.shoppinglist.data.local.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Opens the device's shopping list database.
 */
class ShoppingListSQLiteHelper(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, VERSION) {

    /**
     * A new database already has category_id from the schema, so onUpgrade never runs for it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(ShoppingListItemSQLSchema.CREATE_LIST_TABLE)
        db.execSQL(ShoppingListItemSQLSchema.CREATE_ITEM_TABLE)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Version 2 gave the items their category.
        if (oldVersion < 2) {
            // SQLite only adds a NOT NULL column that has a non-null default; existing rows get 0.
            db.execSQL("ALTER TABLE ${ShoppingListItemSQLSchema.ITEM_TABLE} ADD COLUMN category_id INTEGER NOT NULL DEFAULT 0")
        }
    }

    companion object {
        const val DATABASE_NAME = "shopping_lists.db"
        private const val VERSION = 2
    }
}
