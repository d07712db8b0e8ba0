/*
 * Defines the Room table that holds the bag, with one row per uniqueUpc. Under the DAO's REPLACE
 * strategy, inserting an existing uniqueUpc overwrites that row instead of adding a second one.
 * SbgBagItemDAO's raw SQL names these column strings directly, so renaming a ColumnInfo means
 * changing the matching queries too. The upc column is not unique, so several rows can share one
 * product code.
 */
package com.taltelin.mobile.esbg.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A product in the Scan, Bag & Go bag, as the device keeps it between scans: one row a scanned
 * barcode ([uniqueUpc]), with its price at the store, quantity, weight and the checks it needs.
 */
@Entity(tableName = SbgBagItem.TABLE_NAME)
data class SbgBagItem(
    @PrimaryKey @ColumnInfo(name = "unique_upc") val uniqueUpc: String,
    @ColumnInfo(name = "raw_upc") val rawUpc: String,
    @ColumnInfo(name = "upc") val upc: String,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "quantity_in_bag") val productQuantityInBag: Int,
    @ColumnInfo(name = "regular_unit_price") val regularUnitPrice: Double,
    @ColumnInfo(name = "promo_unit_price") val promoUnitPrice: Double,
    @ColumnInfo(name = "has_exceptions") val hasExceptions: Boolean,
    @ColumnInfo(name = "restricted_item") val restrictedItem: Boolean,
    @ColumnInfo(name = "weight_required_item") val weightRequiredItem: Boolean,
    @ColumnInfo(name = "is_weighed") val isWeighed: Boolean,
    @ColumnInfo(name = "barcode_symbology") val barcodeSymbology: String?,
    @ColumnInfo(name = "time_added") val timeAdded: Long,
    @ColumnInfo(name = "division_number") val divisionNumber: String,
    @ColumnInfo(name = "store_number") val storeNumber: String,
    @ColumnInfo(name = "price_status") val priceStatus: SbgItemPriceStatus,
    @ColumnInfo(name = "woo_hoo_item") val wooHooItem: Boolean,
    @ColumnInfo(name = "deli_item") val deliItem: Boolean,
    @ColumnInfo(name = "item_weight") val itemWeight: Double,
    @ColumnInfo(name = "is_mt_quantity") val isMtQuantity: Boolean,
    @ColumnInfo(name = "is_quantity_restrictions") val isQuantityRestrictions: Boolean,
    @ColumnInfo(name = "need_attention") val needAttention: Boolean
) {
    // The @Entity annotation and every query in SbgBagItemDAO read TABLE_NAME, so changing it
    // moves all of them to a different table together.
    companion object {
        const val TABLE_NAME = "esbg_bag_items"
    }
}
