package com.taltelin.mobile.circular.repo

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.service.WeeklyAdsApi
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.weeklyads.WeeklyAdFlyerPreferences
import com.taltelin.mobile.weeklyads.WeeklyAdPreferences
import com.taltelin.mobile.weeklyads.repository.WeeklyAdFlyerSharedPreferencesRepository
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Repository to account for weekly ad circulars fetched remotely or locally through
 * [WeeklyAdsDao].
 *
 * @property taltelinContext - a context for reading the cache time from [WeeklyAdPreferences]
 * @property weeklyAdsDao - local DB source
 * @property weeklyAdsApi - remote interface
 */
class WeeklyAdCircularsRepo @Inject constructor(
    internal val taltelinContext: TaltelinContext,
    internal val weeklyAdsDao: WeeklyAdsDao,
    internal val weeklyAdsApi: WeeklyAdsApi,
    private val preferences: WeeklyAdFlyerSharedPreferencesRepository,
) {

    companion object {

        // Invalidate data older than one hour
        val MAX_CACHE_AGE: Long = TimeUnit.HOURS.toMillis(1)
    }

    // the supervisor job is tied to a different lifecycle/coroutine scope in order to dispatch
    // network->dao insertion after an outgoing request which would be cancelled if the calling
    // coroutine scope was directly cancelled.
    @VisibleForTesting
    val insertSupervisor: CompletableJob = SupervisorJob()

    /**
     * A SupervisorJob keeps one failed insert from cancelling the other inserts launched in this
     * scope.
     */
    private val insertScope = CoroutineScope(insertSupervisor + Dispatchers.IO)

    /**
     * Example: a cache time 90 minutes ago gives 5,400,000 ms, which is more than 3,600,000, so
     * the cache counts as expired.
     */
    private val isCacheExpired: Boolean
        get() = (System.currentTimeMillis() - WeeklyAdPreferences.getWeeklyAdsCacheTime(taltelinContext)) > MAX_CACHE_AGE

    /**
     * This is 86,400,000 ms before now, used both as the read filter and as the delete cutoff.
     */
    private val yesterday: Long
        get() = System.currentTimeMillis().minus(TimeUnit.DAYS.toMillis(1))

    /**
     * Convenience to delete expired data from the local persistence.
     */
    @WorkerThread
    fun deleteInvalidWeeklyAds() = weeklyAdsDao.deleteExpiredAfter(yesterday)

    /**
     * Convenience to delete weekly ad items that have expired.
     */
    @WorkerThread
    fun deleteInvalidWeeklyAdItem() = weeklyAdsDao.deleteWeeklyAdItemsExpiredAfter(yesterday)

    /**
     * Attempts to retrieve cached data from local Storage. In the case that local storage
     * is empty or staled, the data is fetched through [getWeeklyAdsFromNetwork] instead.
     */
    suspend fun getWeeklyAds(shoppingContext: ShoppingContext): List<WeeklyAd> = withContext(Dispatchers.IO) {

        val location = shoppingContext.location
        val divisionNumber: String = location.destination.divisionNumber
        val fdmStoreId: String = location.destination.storeNumber
        // The banner is lowercased with the default locale; the same value feeds the local query
        // and the network call.
        val banner: String = location.destination.store.bannerKey.lowercase(Locale.getDefault())

        // First try local
        var weeklyAds = weeklyAdsDao.getWeeklyAds(
            banner = banner,
            divisionNumber = divisionNumber,
            storeNumber = fdmStoreId,
            expirationDate = yesterday
        )
        // Clear out expired weekly ads
        deleteInvalidWeeklyAds()

        // re-fetch condition
        if (weeklyAds.isEmpty() || isCacheExpired) {
            // The network result replaces the local list even if empty; the sort below uses
            // descending Boolean order, so primary circulars (true) come first and ties keep their
            // order.
            weeklyAds = getWeeklyAdsFromNetwork(
                banner = banner,
                divisionNumber = divisionNumber,
                storeNumber = fdmStoreId
            )
        }

        // Sort circular by primary first
        weeklyAds.sortedByDescending { it.primaryCircular }
    }

    /**
     * Attempts to fetch weekly ad data from the network.
     */
    suspend fun getWeeklyAdsFromNetwork(
        banner: String,
        divisionNumber: String,
        storeNumber: String
    ): List<WeeklyAd> = withContext(Dispatchers.IO) {
        weeklyAdsFromNetwork(
            weeklyAdsRepo = this@WeeklyAdCircularsRepo,
            banner = banner,
            divisionNumber = divisionNumber,
            fdmStoreId = storeNumber
        )
    }

    /**
     * Attempts to retrieve cached data from local Storage. In the case that local storage
     * is empty or staled, an attempt will be made to fetch data remotely.
     */
    @WorkerThread
    suspend fun getWeeklyAdItems(shoppingContext: ShoppingContext, circularId: Long): List<WeeklyAdItem> =
        withContext(Dispatchers.IO) {

            val location = shoppingContext.location
            val divisionNumber: String = location.destination.divisionNumber
            val fdmStoreId: String = location.destination.storeNumber
            val banner: String = location.destination.store.bannerKey.lowercase(Locale.getDefault())

            // First try local
            var weeklyAdItems = weeklyAdsDao.getWeeklyAdItems(
                divisionNumber = divisionNumber,
                storeNumber = fdmStoreId,
                expirationDate = yesterday,
                circularId = circularId
            )
            // Clear out expired weekly ad items
            deleteInvalidWeeklyAdItem()

            // re-fetch condition
            if (weeklyAdItems.isEmpty() || isCacheExpired) {

                // The remote result replaces the local list even when it is empty, so stale local
                // items are not returned after an expired cache.
                try {

                    weeklyAdItems = (
                        weeklyAdsApi.getWeeklyAdItems(
                            banner = banner,
                            divisionNumber = divisionNumber,
                            fdmStoreId = fdmStoreId,
                            circularId = circularId
                        )
                            .execute()
                            .body()?.circularItemList ?: emptyList()
                        )
                } catch (ex: IOException) {
                    // Only IOException is treated as "no items"; other exceptions from the call or
                    // body parsing propagate to the caller.
                    weeklyAdItems = listOf()
                }

                // Insert onto another thread dispatcher to not have cancellation linked to the scope
                insertScope.launch {

                    // The coroutine runs after this function may have returned, and an empty
                    // result is never written, so earlier local rows stay as they are.
                    if (weeklyAdItems.isNotEmpty()) {
                        weeklyAdsDao.insertWeeklyAdItems(weeklyAdItems)
                    }
                }
            }

            // The list is returned before the background insert finishes, so an immediate local
            // lookup may not find these items yet.
            weeklyAdItems
        }

    /**
     * Retrieve an individual weekly ad item by its [itemId] for the associated
     * [shoppingContext] and [weeklyAdId].
     *
     * If not found locally, a remote fetch will be attempted to resolve the item which
     * will then persist to [weeklyAdsDao]
     */
    suspend fun getWeeklyAdItem(
        shoppingContext: ShoppingContext?,
        weeklyAdId: Long?,
        itemId: Long
    ): WeeklyAdItem? = withContext(Dispatchers.IO) {

        // Try local first
        weeklyAdsDao.getWeeklyAdItem(itemId = itemId)
            ?: run {

                // Check to see if shopping context is valid
                if (!ShoppingContextUtils.isValid(shoppingContext)) {
                    return@withContext null
                }
                // Both checks must pass before the non-null assertion on shoppingContext below.
                if (weeklyAdId == null) {
                    return@withContext null
                }

                // Trigger the entire load to attempt to retrieve item
                getWeeklyAdItems(
                    shoppingContext = shoppingContext!!,
                    circularId = weeklyAdId
                )
                    // Query again for the returned remote data
                    .firstOrNull { it.circularItemId == itemId }
            }
    }

    /**
     * Fetch a flyer from the remote api as a [JSONArray].
     *
     * If the flyer has been previously fetched, try retrieving from cached JSON instead.
     */
    suspend fun getWeeklyAdFlyer(
        flyerId: Int,
        accessToken: String,
        displayPage: String,
    ): JSONArray? = withContext(Dispatchers.IO) {

        // Try non-expired local flyer first
        val cachedItems = preferences.findItemsByFlyerIdAndAccessToken(
            flyerId = flyerId,
            accessToken = accessToken
        )
        // The cache counts only when items exist and are at most MAX_CACHE_AGE old; for example,
        // saved 30 minutes ago (1,800,000 ms) is kept, while 61 minutes ago (3,660,000 ms) yields
        // null here.
        val itemsJsonArray = cachedItems
            // valid cache must map to items AND not expired
            .takeIf {
                // A null cachedItems makes the run block null, which becomes false, so takeIf also
                // yields null.
                it?.run {
                    (System.currentTimeMillis() - preferences.getLastUpdateTime(
                        flyerId,
                        accessToken
                    )) <= MAX_CACHE_AGE
                } ?: false
            }

        if (itemsJsonArray == null) {

            // Cache invalid either by way of missing and/or expired, remove any existing
            // regardless of time.
            cachedItems?.let {

                // This runs only when items were found but are too old, so a stale flyer is
                // removed before the network attempt.
                WeeklyAdFlyerPreferences.deleteFlyer(
                    taltelinContext = taltelinContext,
                    flyerId = flyerId,
                    accessToken = accessToken,
                )
            }

            // Network flyer as String
            val json: String = try {
                weeklyAdsApi.getWeeklyAdFlyer(
                    flyerId = flyerId,
                    accessToken = accessToken,
                    pageIndex = displayPage
                )
                    .execute()
                    .body()
            } catch (ex: IOException) {
                // An IOException or a null body both end up as "", which skips parsing and returns
                // null without touching the cache.
                null
            } ?: ""

            if (json.isNotEmpty()) {
                try {
                    // A parse failure or any exception from save returns null, so a flyer that was
                    // parsed but failed to save is still not returned.
                    val jsonArray = JSONArray(json)
                    preferences.save(
                        flyerId = flyerId,
                        accessToken = accessToken,
                        items = jsonArray,
                    )
                    jsonArray
                } catch (ex: Exception) {
                    null
                }
            } else {
                null
            }
        } else {
            itemsJsonArray
        }
    }

    /**
     * Retrieve the primary weekly ad for the store number and division number associated
     * with the outer [shoppingContext]. Returned value will be null if no primary [WeeklyAd]
     * can be found locally or remotely.
     */
    suspend fun getPrimaryWeeklyAd(
        shoppingContext: ShoppingContext,
    ) = withContext(Dispatchers.IO) {

        // Unlike the network fallback, this local lookup does not use the banner.
        weeklyAdsDao.getPrimaryWeeklyAd(
            shoppingContext.location.destination.storeNumber,
            shoppingContext.location.destination.divisionNumber,
            true,
        ) ?: run {
            // attempt network refetch on a failure
            val location = shoppingContext.location
            val divisionNumber = location.destination.divisionNumber
            val fdmStoreId = location.destination.storeNumber
            val banner = location.destination.store.bannerKey.lowercase(Locale.getDefault())

            val ads = getWeeklyAdsFromNetwork(
                banner = banner,
                divisionNumber = divisionNumber,
                storeNumber = fdmStoreId
            )

            // The result is null when there are no ads or when none is marked primary.
            if (ads.isNullOrEmpty()) {
                null
            } else {
                ads.find {
                    it.primaryCircular
                }
            }
        }
    }
}
