/*
 * Keeps a local coupon cache behind a ContentResolver. It flags single coupons as processing while
 * a card change runs, writes the result back, replaces all coupon data on refresh, and decides
 * when a refresh is due. Row writes are queued on the injected executor, so callers return before
 * the update happens, while readCouponDataIntoCache suspends on the IO dispatcher. Refresh rules
 * live in CouponPreferences: updateCacheRules records the time, loyalty card number and location,
 * and shouldRefresh compares the current values against them. clearTimeStamp zeroes the stored
 * time, so the next shouldRefresh reports an expired TTL.
 */
package com.taltelin.mobile.couponsreformation.cache

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri

import com.taltelin.mobile.coupon.common.util.CouponPreferences
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponCategory
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor
import com.taltelin.mobile.digitalcoupons.sql.CouponProgramSQLSchema
import com.taltelin.mobile.digitalcoupons.sql.ProgramSQLSchema
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.util.time.DateTimeUtil

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Provides methods to manage/interact with the coupon cache.
 */
class CouponCacheInteractor
@Inject constructor(
    private val contentResolver: ContentResolver,
    private val couponPersistor: CouponPersistor,
    private val executor: Executor,
    private val couponPreferences: CouponPreferences,
    private val modalityManager: UserModalityManager,
    private val customerProfileRepository: CustomerProfileRepository
) {

    // CACHE_TTL works out to 30 × 60 × 1000 = 1,800,000 ms, the window that shouldRefresh compares
    // against.
    companion object {
        /** Logging tag. */
        const val LOG_TAG = "CouponCacheInteractor"

        /**
         * TTL of the cache.
         * Currently 30 minutes.
         */
        private val CACHE_TTL: Long = TimeUnit.MINUTES.toMillis(30)
    }

    // Read fresh on every access, so two reads can differ; shouldRefresh copies it into a local
    // once.
    private val currentTimeMillis: Long
        private get() = DateTimeUtil.getCurrentTimeInMillis()
    // Null when no profile is active; a stored null then compares equal, so that case alone does
    // not force a refresh.
    private val currentLoyaltyCardNumber: String?
        private get() {
            val currentProfile = customerProfileRepository.activeProfile
            return currentProfile?.loyaltyCardNumber
        }
    // Null when there is no active modality, handled the same way as the card number.
    private val currentLocationId: String?
        private get() {
            val userModality = modalityManager.activeModality
            return userModality?.locationId
        }

    /**
     * This method will lock the cache for the coupon being passed in.
     */
    fun lockCache(coupon: Coupon) {
        // Sets couponProcessing on the coupon's row, matched both by rowId in the URI and by
        // couponId in the selection, then notifies only the whole-database URI.
        executor.execute(object : Runnable {
            override fun run() {
                val uri = createCouponUri(coupon)
                val values = ContentValues()
                values.put("couponProcessing", true)
                contentResolver.update(
                    uri,
                    values,
                    "couponId=?",
                    arrayOf(coupon.id)
                )
                contentResolver.notifyChange(CouponContentUri.CONTENT_URI_COUPON_DATABASE, null)
            }
        })
    }

    /**
     * This method will unlock the cache for the coupon being passed in.
     */
    fun unlockCache(coupon: Coupon) {
        // Mirrors lockCache by clearing the flag. Both are executor tasks, so their relative order
        // depends on that executor; a serial one keeps call order.
        executor.execute(object : Runnable {
            override fun run() {
                val uri = createCouponUri(coupon)
                val values = ContentValues()
                values.put("couponProcessing", false)
                contentResolver.update(
                    uri,
                    values,
                    "couponId=?",
                    arrayOf(coupon.id)
                )
                contentResolver.notifyChange(CouponContentUri.CONTENT_URI_COUPON_DATABASE, null)
            }
        })
    }

    fun createOrUpdateAndUnlockCache(addedToCard: Boolean, coupon: Coupon) {
        executor.execute(object : Runnable {
            override fun run() {
                val uri = createCouponUri(coupon)
                val values = ContentValues()
                values.put(
                    "addedToCard",
                    addedToCard
                )
                values.put("couponCanBeAdded", true)
                values.put("couponProcessing", false)
                // update returns the number of rows changed, and 0 means no row matched.
                val isUpdated = contentResolver.update(
                    uri,
                    values,
                    "couponId=?",
                    arrayOf(coupon.id)
                )
                // The insert is queued as a separate executor task, so it may complete after the
                // notifications that follow.
                createIfCouponIsNotPresentAlready(addedToCard, isUpdated, coupon)
                contentResolver.notifyChange(uri, null)
                contentResolver.notifyChange(CouponContentUri.CONTENT_URI_COUPON_DATABASE, null)
            }
        })
    }

    private fun createCouponUri(coupon: Coupon): Uri {
        // Appends rowId to the single-coupon URI; for example, rowId 42 gives that base URI with
        // /42 added.
        return ContentUris.withAppendedId(CouponContentUri.CONTENT_URI_SPECIFIC_COUPON, coupon.rowId)
    }

    /**
     * Inserts the coupon when the preceding update touched no rows.
     */
    private fun createIfCouponIsNotPresentAlready(
        addedToCard: Boolean,
        isUpdated: Int,
        coupon: Coupon
    ) {
        executor.execute(object : Runnable {
            override fun run() {
                // Only a zero row count leads to an insert, and the three flags are put over the
                // insert values so they match what the update would have written.
                if (isUpdated == 0) {
                    val values = Coupon.toInsertContentValue(coupon)
                    values.put(
                        "addedToCard",
                        addedToCard
                    )
                    values.put("couponCanBeAdded", true)
                    values.put("couponProcessing", false)
                    couponPersistor.persist(coupon, contentResolver, values)
                }
            }
        })
    }

    // Null selections delete every row in the four tables. This runs on the caller's thread.
    private fun purgeCouponsFromCache() {
        contentResolver.delete(CouponProgramSQLSchema.getContentUriCouponPrograms(), null, null)
        contentResolver.delete(CouponContentUri.CONTENT_URI_COUPONS, null, null)
        contentResolver.delete(ProgramSQLSchema.getContentUriPrograms(), null, null)
        contentResolver.delete(CouponCategory.CONTENT_URI_COUPON_CATEGORIES, null, null)
    }

    /**
     * Reads a coupon program from persisted into cache.
     *
     * @param couponProgram object containing data for persisting
     */
    suspend fun readCouponDataIntoCache(couponProgram: CouponProgram) {
        // Purge and persist run in one IO block, so the new coupons and filter groups replace the
        // cache rather than merging with it.
        withContext(Dispatchers.IO) {
            purgeCouponsFromCache()
            couponPersistor.persist(
                couponProgram.coupons,
                couponProgram.filterGroups,
                contentResolver
            )
        }
    }

    // The three saved values become the baseline for shouldRefresh.
    fun updateCacheRules() {
        couponPreferences.couponCacheTimestamp = currentTimeMillis
        couponPreferences.couponCacheLoyaltyCardNumber = currentLoyaltyCardNumber
        couponPreferences.couponCacheLocationId = currentLocationId
    }

    /**
     * Checks a set of heuristics to determine if a coupon cache refresh should occur.
     *
     * The following cases result in a refresh:
     *
     *   1. The TTL has expired since the last refresh.
     *   1. The active location has changed.
     *   1. The active customer profile has changed.
     */
    fun shouldRefresh(): Boolean {
        val currentTime = currentTimeMillis
        val currentLoyaltyCardNumber = currentLoyaltyCardNumber
        val currentLocationId = currentLocationId
        // For example, stored 1,000,000 and now 2,800,000 gives 1,800,000, equal to the TTL, so it
        // counts as expired because the boundary is inclusive.
        val isTtlExpired = currentTime - couponPreferences.couponCacheTimestamp >= CACHE_TTL
        val isLoyaltyCardChanged =
            currentLoyaltyCardNumber != couponPreferences.couponCacheLoyaltyCardNumber
        // Any difference counts, including a change from a stored id to no location.
        val isStoreChanged = currentLocationId != couponPreferences.couponCacheLocationId
        return isTtlExpired || isLoyaltyCardChanged || isStoreChanged
    }

    // Leaves the stored card and location unchanged; only the TTL check is forced to true.
    fun clearTimeStamp() {
        couponPreferences.couponCacheTimestamp = 0
    }
}
