package com.taltelin.mobile.instore.utils

import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.store.domain.EsbgConfiguration
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * How a store runs Scan, Bag & Go (version, scale, lanes, open or closed), from the store service.
 */
class StoreConfigurationManager @Inject constructor(
    retrofit: Retrofit,
    private val banner: TaltelinBanner
) {

    private val api: StoreConfigurationApi = retrofit.create(StoreConfigurationApi::class.java)

    sealed class StoreConfigurationResults {
        data class Success(val configuration: EsbgConfiguration) : StoreConfigurationResults()
        data class Failure(val responseCode: Int?) : StoreConfigurationResults()
    }

    /**
     * The Scan, Bag & Go configuration of the store [storeId] (division and store number); a
     * failure when the service refuses or cannot be reached.
     */
    suspend fun getScanBagGoStoreConfiguration(storeId: String): StoreConfigurationResults =
        withContext(Dispatchers.IO) {
            try {
                val response = api.getScanBagGoConfiguration(banner.bannerKey, storeId).execute()
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    StoreConfigurationResults.Success(body)
                } else {
                    StoreConfigurationResults.Failure(response.code())
                }
            } catch (e: Exception) {
                StoreConfigurationResults.Failure(null)
            }
        }

    internal interface StoreConfigurationApi {
        @GET("storelocator/api/v1/{banner}/stores/{storeId}/esbgconfiguration")
        fun getScanBagGoConfiguration(
            @Path("banner") banner: String,
            @Path("storeId") storeId: String
        ): Call<EsbgConfiguration>
    }
}
