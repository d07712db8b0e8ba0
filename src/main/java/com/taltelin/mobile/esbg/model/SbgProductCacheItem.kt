package com.taltelin.mobile.esbg.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product's description by its UPC, from the file shipped with the app: what the bag shows for a
 * product scanned while the catalog cannot be reached.
 */
@Entity(tableName = SbgProductCacheItem.TABLE_NAME)
data class SbgProductCacheItem(
    @PrimaryKey @ColumnInfo(name = "upc") val upc: String,
    @ColumnInfo(name = "description") val description: String
) {
    companion object {
        const val TABLE_NAME = "esbg_product_cache"
    }
}
