package com.taltelin.mobile.cache

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.store.model.StoreId

/**
 * Holds the last bootstrap features response, in memory and in the app's preferences, when it
 * was fetched and the store it is of.
 */
class BootstrapFeatureCache private constructor(
    private var response: BootstrapFeaturesResponse?
) : AppCache<BootstrapFeaturesResponse>, Parcelable {

    /**
     * Valid when a response is cached and was fetched less than three minutes ago.
     */
    override fun isCacheValid(context: TaltelinContext): Boolean {
        val lastRefresh = context.preferencesManager.getString(PREFERENCE_BOOTSTRAP_TIMESTAMP)
            ?.toLongOrNull() ?: 0L
        return !ServiceCacheValidation.isThreeMinueCacheInvalid(lastRefresh) &&
            getCachedData(context) != null
    }

    /**
     * Valid as above, and only for the store whose features are cached (null: the banner's own).
     */
    fun isCacheValid(context: TaltelinContext, storeId: StoreId?): Boolean = isCacheValid(context) &&
        context.preferencesManager.getString(PREFERENCE_BOOTSTRAP_STORE, "") == storeKey(storeId)

    /**
     * The in-memory response, else the one stored in preferences; null when there is none or it
     * can't be read.
     */
    @Synchronized
    override fun getCachedData(context: TaltelinContext): BootstrapFeaturesResponse? {
        response?.let { return it }
        val json = context.preferencesManager.getString(PREFERENCE_BOOTSTRAP_RESPONSE)
        if (json.isNullOrEmpty()) {
            return null
        }
        response = try {
            Gson().fromJson(json, BootstrapFeaturesResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        return response
    }

    @Synchronized
    override fun setCacheData(context: TaltelinContext, data: BootstrapFeaturesResponse?) {
        response = data
        if (data == null) {
            context.preferencesManager.remove(PREFERENCE_BOOTSTRAP_RESPONSE)
        } else {
            context.preferencesManager.setString(PREFERENCE_BOOTSTRAP_RESPONSE, Gson().toJson(data))
            context.preferencesManager.setString(
                PREFERENCE_BOOTSTRAP_TIMESTAMP,
                System.currentTimeMillis().toString()
            )
        }
    }

    /**
     * Stores [data] as the features of the store [storeId] (null: the banner's own).
     */
    fun setCacheData(context: TaltelinContext, data: BootstrapFeaturesResponse?, storeId: StoreId?) {
        setCacheData(context, data)
        context.preferencesManager.setString(PREFERENCE_BOOTSTRAP_STORE, storeKey(storeId))
    }

    private fun storeKey(storeId: StoreId?) = storeId?.let { "${it.division}/${it.store}" } ?: ""

    override fun expireCache(context: TaltelinContext) {
        expireCache(context.preferencesManager)
    }

    override fun expireCache(preferencesManager: TaltelinPreferencesManager) {
        preferencesManager.remove(PREFERENCE_BOOTSTRAP_TIMESTAMP)
    }

    @Synchronized
    override fun clearCache(context: TaltelinContext) {
        response = null
        context.preferencesManager.remove(PREFERENCE_BOOTSTRAP_RESPONSE)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(response, flags)
    }

    companion object {
        private const val PREFERENCE_BOOTSTRAP_RESPONSE = "BootstrapFeaturesResponse"
        private const val PREFERENCE_BOOTSTRAP_TIMESTAMP = "bootstrapFeaturesTimestamp"
        private const val PREFERENCE_BOOTSTRAP_STORE = "bootstrapFeaturesStore"

        private val instance = BootstrapFeatureCache(null)

        @JvmStatic
        fun getInstance(): BootstrapFeatureCache = instance

        @JvmField
        val CREATOR = object : Parcelable.Creator<BootstrapFeatureCache> {
            override fun createFromParcel(source: Parcel): BootstrapFeatureCache =
                BootstrapFeatureCache(
                    source.readParcelable(BootstrapFeaturesResponse::class.java.classLoader)
                )

            override fun newArray(size: Int): Array<BootstrapFeatureCache?> = arrayOfNulls(size)
        }
    }
}
