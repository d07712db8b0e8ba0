package com.taltelin.mobile.shoppinglist.data.local.room.dao

import androidx.room.Dao

/**
 * Room DAO of the shopping list features in the app's Room database. The lists themselves are
 * still kept in the SQLite list store (`data/local/sql`), so it has no queries yet.
 */
@Dao
interface ShoppingListDao
