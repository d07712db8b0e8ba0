/*
 * Reads a store scale's weight over Retrofit on the IO dispatcher and turns every outcome into a
 * result the caller can show. fetchWeightFromScale makes a blocking call to the weight endpoint
 * and maps the response to Success or to Failure with fixed shopper-facing strings. Any thrown
 * exception becomes a Failure marked as a network error. The API proxy is built once per instance
 * from the injected Retrofit.
 */
package com.taltelin.mobile.esbg.model

import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import javax.inject.Inject

/**
 * Reads the weight on a store's produce scale (paired by scanning its label) for Scan, Bag & Go.
 */
class EsbgScaleWeightManager @Inject constructor(
    retrofit: Retrofit
) {

    private val api: ScaleWeightApi = retrofit.create(ScaleWeightApi::class.java)

    /**
     * The weight, in pounds, now on the scale [scaleId]; a failure says what to tell the shopper,
     * and whether the scale could not be reached at all.
     */
    suspend fun fetchWeightFromScale(scaleId: String): EsbgScaleWeightResults = withContext(Dispatchers.IO) {
        try {
            val response = api.getWeight(scaleId).execute()
            val body = response.body()
            when {
                // Only a weight above zero counts as success, so a reply with weight 0.0 falls
                // through to the next branch.
                response.isSuccessful && body != null && body.weight > 0 -> EsbgScaleWeightResults.Success(body.weight)
                // A successful reply with no body, or with a weight of zero or less, is read as an
                // empty scale; networkError stays false because the scale answered.
                response.isSuccessful -> EsbgScaleWeightResults.Failure(NOTHING_ON_SCALE_MESSAGE, NOTHING_ON_SCALE_TITLE, false)
                else -> EsbgScaleWeightResults.Failure(SCALE_ERROR_MESSAGE, SCALE_ERROR_TITLE, false)
            }
        } catch (error: Exception) {
            // This is the only path that sets networkError to true; it covers any exception thrown
            // while making or reading the call.
            EsbgScaleWeightResults.Failure(NETWORK_ERROR_MESSAGE, SCALE_ERROR_TITLE, true)
        }
    }

    sealed class EsbgScaleWeightResults {
        data class Success(val weight: Double) : EsbgScaleWeightResults()
        data class Failure(
            val userFacingMessage: String,
            val userFacingTitle: String,
            val networkError: Boolean
        ) : EsbgScaleWeightResults()
    }

    internal data class ScaleWeight(@SerializedName("weight") val weight: Double)

    internal interface ScaleWeightApi {
        @GET("mobileinstore/api/v1/esbg/scales/{scaleId}/weight")
        fun getWeight(@Path("scaleId") scaleId: String): Call<ScaleWeight>
    }

    companion object {
        const val NOTHING_ON_SCALE_TITLE = "Nothing on the scale"
        const val NOTHING_ON_SCALE_MESSAGE = "Place the item on the scale, then try again."
        const val SCALE_ERROR_TITLE = "Scale not available"
        const val SCALE_ERROR_MESSAGE = "The scale could not be read. Please try again."
        const val NETWORK_ERROR_MESSAGE = "Check your connection and try again."
    }
}
