package com.taltelin.mobile.circular.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One weekly ad (circular) of a store: its title, the dates it runs between (milliseconds) and
 * whether it is the store's primary circular. Kept in [com.taltelin.mobile.circular.repo.WeeklyAdsDao].
 */
@Entity(tableName = WeeklyAd.TABLE_NAME)
data class WeeklyAd(
    @PrimaryKey
    @ColumnInfo(name = "circular_id")
    val circularId: Long,
    val title: String,
    val banner: String,
    @ColumnInfo(name = "division_number")
    val divisionNumber: String,
    @ColumnInfo(name = "store_number")
    val storeNumber: String,
    @ColumnInfo(name = "start_date")
    val startDate: Long,
    @ColumnInfo(name = "end_date")
    val endDate: Long,
    @ColumnInfo(name = "primary_circular")
    val primaryCircular: Boolean
) {
    companion object {
        const val TABLE_NAME = "weekly_ads"
    }
}
