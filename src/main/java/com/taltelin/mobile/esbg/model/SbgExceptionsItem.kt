package com.taltelin.mobile.esbg.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO

/**
 * A UPC that Scan, Bag & Go treats as an exception (the product needs an associate's check).
 */
@Entity(tableName = SbgExceptionsItemDAO.ESBG_EXCEPTIONS_CACHE_TABLE_NAME)
data class SbgExceptionsItem(
    @PrimaryKey @ColumnInfo(name = SbgExceptionsItemDAO.ESBG_EXCEPTIONS_CACHE_UPC_COLUMN) val upc: String,
    @ColumnInfo(name = SbgExceptionsItemDAO.ESBG_EXCEPTIONS_CACHE_TIME_ADDED_COLUMN)
    val timeAdded: Long = System.currentTimeMillis()
)
