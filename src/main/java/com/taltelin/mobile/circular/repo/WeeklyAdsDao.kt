/*
 * Room queries over the weekly_ads and weekly_ad_items tables, filtered by store and division and,
 * for lists, by end date. Inserts replace rows with the same id, and deletes prune by end date.
 */
package com.taltelin.mobile.circular.repo

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem

/**
 * Room DAO for the weekly ads and their items kept per store. Dates are milliseconds; an ad or
 * item counts while its end date is after the expiration date given.
 */
@Dao
interface WeeklyAdsDao {

    /**
     * Strictly after: with expirationDate 1000, an ad ending at 1001 is listed and one ending at
     * 1000 is not.
     */
    @Query("SELECT * FROM ${WeeklyAd.TABLE_NAME} WHERE banner = :banner AND division_number = :divisionNumber AND store_number = :storeNumber AND end_date > :expirationDate")
    fun getWeeklyAds(banner: String, divisionNumber: String, storeNumber: String, expirationDate: Long): List<WeeklyAd>

    /**
     * Returns null when no row matches the store, division and flag.
     */
    @Query("SELECT * FROM ${WeeklyAd.TABLE_NAME} WHERE store_number = :storeNumber AND division_number = :divisionNumber AND primary_circular = :primaryCircular LIMIT 1")
    fun getPrimaryWeeklyAd(storeNumber: String, divisionNumber: String, primaryCircular: Boolean): WeeklyAd?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWeeklyAds(weeklyAds: List<WeeklyAd>)

    /**
     * Strictly before, so with 1000 an ad ending at 999 is removed and one ending at 1000 stays,
     * though getWeeklyAds no longer lists it. Returns the number of rows removed.
     */
    @Query("DELETE FROM ${WeeklyAd.TABLE_NAME} WHERE end_date < :expirationDate")
    fun deleteExpiredAfter(expirationDate: Long): Int

    @Query("SELECT * FROM ${WeeklyAdItem.TABLE_NAME} WHERE division_number = :divisionNumber AND store_number = :storeNumber AND circular_id = :circularId AND end_date > :expirationDate")
    fun getWeeklyAdItems(divisionNumber: String, storeNumber: String, expirationDate: Long, circularId: Long): List<WeeklyAdItem>

    @Query("SELECT * FROM ${WeeklyAdItem.TABLE_NAME} WHERE circular_item_id = :itemId LIMIT 1")
    fun getWeeklyAdItem(itemId: Long): WeeklyAdItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertWeeklyAdItems(weeklyAdItems: List<WeeklyAdItem>)

    @Query("DELETE FROM ${WeeklyAdItem.TABLE_NAME} WHERE end_date < :expirationDate")
    fun deleteWeeklyAdItemsExpiredAfter(expirationDate: Long): Int
}
