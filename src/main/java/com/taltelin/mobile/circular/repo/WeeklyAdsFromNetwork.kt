package com.taltelin.mobile.circular.repo

import androidx.annotation.WorkerThread
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.weeklyads.WeeklyAdPreferences
import java.io.IOException

/**
 * Fetches the weekly ads of a store from the circulars service. A non-empty answer is kept in the
 * repository's DAO and restarts its cache time; a failed call gives no ads.
 */
@WorkerThread
fun weeklyAdsFromNetwork(
    weeklyAdsRepo: WeeklyAdCircularsRepo,
    banner: String,
    divisionNumber: String,
    fdmStoreId: String
): List<WeeklyAd> {
    val weeklyAds = try {
        weeklyAdsRepo.weeklyAdsApi.getWeeklyAds(banner, divisionNumber, fdmStoreId)
            .execute()
            .body()?.circulars ?: emptyList()
    } catch (ex: IOException) {
        emptyList()
    }
    if (weeklyAds.isNotEmpty()) {
        weeklyAdsRepo.weeklyAdsDao.insertWeeklyAds(weeklyAds)
        WeeklyAdPreferences.setWeeklyAdsCacheTime(weeklyAdsRepo.taltelinContext, System.currentTimeMillis())
    }
    return weeklyAds
}
