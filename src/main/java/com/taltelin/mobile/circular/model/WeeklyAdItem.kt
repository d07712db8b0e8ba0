package com.taltelin.mobile.circular.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One item of a weekly ad as the circulars service sends it and
 * [com.taltelin.mobile.circular.repo.WeeklyAdsDao] keeps it: what it is, its price text, its
 * category and the dates (milliseconds) it is offered between, for one store.
 */
@Entity(tableName = WeeklyAdItem.TABLE_NAME)
data class WeeklyAdItem(
    @PrimaryKey
    @ColumnInfo(name = "circular_item_id")
    val circularItemId: Long,
    @ColumnInfo(name = "circular_id")
    val circularId: Long,
    @ColumnInfo(name = "division_number")
    val divisionNumber: String,
    @ColumnInfo(name = "store_number")
    val storeNumber: String,
    val title: String,
    val price: String?,
    @ColumnInfo(name = "category_id")
    val categoryId: Long,
    @ColumnInfo(name = "category_name")
    val categoryName: String?,
    val upc: String?,
    @ColumnInfo(name = "start_date")
    val startDate: Long,
    @ColumnInfo(name = "end_date")
    val endDate: Long
) {
    companion object {
        const val TABLE_NAME = "weekly_ad_items"
    }
}
