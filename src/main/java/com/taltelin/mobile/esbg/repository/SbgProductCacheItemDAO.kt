/*
 * Declares Room access to the esbg_product_cache table, which holds a description per upc:
 * replacing inserts, an update, a count, a lookup by upc and deletes.
 */
package com.taltelin.mobile.esbg.repository

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.taltelin.mobile.esbg.model.SbgProductCacheItem

/**
 * Room DAO for the product descriptions cached by UPC.
 */
@Dao
interface SbgProductCacheItemDAO {

    /**
     * REPLACE overwrites the description of a upc already cached instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cachedItem: SbgProductCacheItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(cachedItems: List<SbgProductCacheItem>)

    @Update
    fun updateProductCacheItem(cachedItem: SbgProductCacheItem)

    @Query("SELECT COUNT(upc) FROM ${SbgProductCacheItem.TABLE_NAME}")
    fun getItemCount(): Int

    /**
     * Null when no row has this upc.
     */
    @Query("SELECT * FROM ${SbgProductCacheItem.TABLE_NAME} WHERE upc = :upc LIMIT 1")
    fun getCachedItemByUPC(upc: String): SbgProductCacheItem?

    @Delete
    fun delete(cachedItem: SbgProductCacheItem)

    @Query("DELETE FROM ${SbgProductCacheItem.TABLE_NAME}")
    fun deleteAll()
}
