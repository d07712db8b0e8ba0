/*
 * Holds the SQL over the bag table. Reads return rows newest first by time_added, and the bulk
 * flag updates match on upc rather than on the uniqueUpc key. Only getAllLiveBagItems returns
 * LiveData, which re-emits when the table changes. The other methods are plain blocking calls.
 */
package com.taltelin.mobile.esbg.repository

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.taltelin.mobile.esbg.model.SbgBagItem
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus

/**
 * Room DAO for the items in the Scan, Bag & Go bag, newest first.
 */
@Dao
interface SbgBagItemDAO {

    @Query("SELECT * FROM ${SbgBagItem.TABLE_NAME} ORDER BY time_added DESC")
    fun getAllLiveBagItems(): LiveData<List<SbgBagItem>>

    @Query("SELECT * FROM ${SbgBagItem.TABLE_NAME} ORDER BY time_added DESC")
    fun getAllItems(): List<SbgBagItem>

    @Query("SELECT * FROM ${SbgBagItem.TABLE_NAME} WHERE weight_required_item = 1 AND is_weighed = 0 ORDER BY time_added DESC")
    fun getUnweighedBagItems(): List<SbgBagItem>

    /**
     * Returns null when no row has that uniqueUpc.
     */
    @Query("SELECT * FROM ${SbgBagItem.TABLE_NAME} WHERE unique_upc = :uniqueUpc")
    fun getBagItemByID(uniqueUpc: String): SbgBagItem?

    @Query("SELECT SUM(quantity_in_bag) FROM ${SbgBagItem.TABLE_NAME}")
    fun getBagItemsCount(): Int?

    @Query("SELECT * FROM ${SbgBagItem.TABLE_NAME} WHERE price_status = :status")
    fun getBagItemsByPriceStatus(status: SbgItemPriceStatus): List<SbgBagItem>

    /**
     * Matches on upc, so every row sharing that product code gets the new status.
     */
    @Query("UPDATE ${SbgBagItem.TABLE_NAME} SET price_status = :status WHERE upc IN (:upcs)")
    fun updateBagItemsPriceStatus(upcs: List<String>, status: SbgItemPriceStatus)

    @Query("SELECT * FROM ${SbgBagItem.TABLE_NAME} WHERE is_quantity_restrictions = 1")
    fun getQuantityRestrictionItems(): List<SbgBagItem>

    /**
     * Rewrites the flag on every row. For example, the list [A] over rows A and B sets A to 1 and
     * B to 0, and an empty list clears the flag everywhere.
     */
    @Query("UPDATE ${SbgBagItem.TABLE_NAME} SET is_quantity_restrictions = (upc IN (:upcs))")
    fun setBagItemWithQuantityRestrictions(upcs: List<String>)

    /**
     * Counts rows, not units, so a row with quantity_in_bag 3 counts as one.
     */
    @Query("SELECT COUNT(unique_upc) FROM ${SbgBagItem.TABLE_NAME} WHERE weight_required_item = 1")
    fun getWeightedItemCount(): Int

    @Query("SELECT COUNT(unique_upc) FROM ${SbgBagItem.TABLE_NAME} WHERE restricted_item = 1")
    fun getRestrictedItemCount(): Int

    /**
     * REPLACE removes the row with the same uniqueUpc before inserting, so every column of that
     * row is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: SbgBagItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(items: List<SbgBagItem>)

    @Update
    fun update(item: SbgBagItem)

    @Query("DELETE FROM ${SbgBagItem.TABLE_NAME} WHERE unique_upc = :uniqueUpc")
    fun delete(uniqueUpc: String)

    @Query("DELETE FROM ${SbgBagItem.TABLE_NAME}")
    fun deleteAll()
}
