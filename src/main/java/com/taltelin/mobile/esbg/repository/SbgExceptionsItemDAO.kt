/*
 * A Room DAO that inserts, counts and clears cached exception rows keyed by a UPC column, with the
 * table and column names kept as constants that the query strings are built from.
 */
package com.taltelin.mobile.esbg.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltelin.mobile.esbg.model.SbgExceptionsItem

/**
 * Room DAO for the cached ESBG exception items.
 */
@Dao
interface SbgExceptionsItemDAO {

    /**
     * With IGNORE, a row that clashes with a stored one is skipped and the stored row is kept, so
     * re-inserting does not refresh it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(exceptionsList: List<SbgExceptionsItem>)

    /**
     * Returns 0 when the UPC is not cached, so any result above 0 means it is present.
     */
    @Query("SELECT COUNT($ESBG_EXCEPTIONS_CACHE_UPC_COLUMN) FROM $ESBG_EXCEPTIONS_CACHE_TABLE_NAME WHERE $ESBG_EXCEPTIONS_CACHE_UPC_COLUMN = :upc")
    fun getExceptionItemCountByUPC(upc: String): Int

    /**
     * COUNT over the UPC column skips rows whose UPC is NULL.
     */
    @Query("SELECT COUNT($ESBG_EXCEPTIONS_CACHE_UPC_COLUMN) FROM $ESBG_EXCEPTIONS_CACHE_TABLE_NAME")
    fun getItemCount(): Int

    /**
     * No WHERE clause, so every cached row is removed.
     */
    @Query("DELETE FROM $ESBG_EXCEPTIONS_CACHE_TABLE_NAME")
    fun deleteAll()

    /**
     * The queries above are built from these constants when they compile, so renaming a value
     * changes the SQL they run.
     */
    companion object {
        /**
         * Data model name.
         */
        const val ESBG_EXCEPTIONS_CACHE_TABLE_NAME = "esbg_exceptions_cache"

        /**
         * Column used to cache upc.
         */
        const val ESBG_EXCEPTIONS_CACHE_UPC_COLUMN = "esbg_exceptions_cache_upc"

        /**
         * Column used to indicate time of insert
         */
        const val ESBG_EXCEPTIONS_CACHE_TIME_ADDED_COLUMN =
            "esbg_exceptions_cache_time_added"
    }
}
