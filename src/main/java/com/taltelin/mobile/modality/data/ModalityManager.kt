/*
 * Fetches fulfillment options for a pickup store, a zip code and an optional in-store location,
 * either from a JSON copy kept in preferences or from the fulfillment API. The public entry point
 * hands off to a private fetch. That fetch builds the request, reads the cached copy and calls the
 * network only when the copy is missing or older than five minutes, or when the click-list
 * manager's force flag is set. A successful body is stamped with the current time, saved back to
 * the cache and returned. The cache holds one response under a fixed key, whatever arguments are
 * passed. Unsuccessful responses and network I/O failures give null instead of throwing.
 */
package com.taltelin.mobile.modality.data

import com.google.gson.Gson
import com.taltelin.mobile.banner.ConfigurableBanner
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsRequest
import com.taltelin.mobile.checkout.domain.FulfillmentOptionsResponse
import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.modality.domain.Modality
import java.io.IOException
import java.util.Date
import javax.inject.Inject

/**
 * Manager for the modality data
 */
class ModalityManager @Inject constructor(
    private val clickListManager: ClickListManager,
    private val mobileFulfillmentApi: MobileFulfillmentApi,
    private val banner: ConfigurableBanner,
    private val preferencesManager: TaltelinPreferencesManager
) {

    /**
     * Gets the modality info, from the cache when it is still valid, otherwise from the service.
     * @param pickUp
     * @param zipCode
     * @param inStore
     * @return [FulfillmentOptionsResponse]
     */
    fun getModalityInfo(
        pickUp: Modality?,
        zipCode: String?,
        inStore: Modality? = null
    ) = getFulfillmentOptions(pickUp, zipCode, inStore)

    private fun getFulfillmentOptions(
        pickUp: Modality?,
        zipCode: String?,
        inStore: Modality?
    ): FulfillmentOptionsResponse? {
        // The request is built on every call, even when the cached copy ends up being returned.
        val request = createFulfillmentRequest(
            pickUp,
            zipCode,
            inStore
        )

        return try {
            val cachedFulfillmentResponse = getCachedFulfillmentResponse()

            // The force flag wins over a valid cache, so a set flag always reaches the network.
            if (clickListManager.forceReservationCheck || !isCacheValid(cachedFulfillmentResponse)) {
                // execute() is Retrofit's synchronous call, so it blocks the calling thread. A
                // network failure surfaces as the IOException caught below.
                val response = mobileFulfillmentApi.getFulfillmentOptions(request).execute()

                if (response.isSuccessful) {
                    // The force flag is cleared only after a successful response with a body, so a
                    // failed, errored or empty call forces the network again next time.
                    val fulfillmentResponse = response.body()
                    if (fulfillmentResponse != null) {
                        clickListManager.forceReservationCheck = false
                        saveCachedFulfillmentResponse(fulfillmentResponse)
                    }
                    fulfillmentResponse
                } else {
                    // A non-2xx response leaves the cache and the force flag untouched and does
                    // not fall back to the older cached copy.
                    null
                }
            } else {
                cachedFulfillmentResponse
            }
        } catch (e: IOException) {
            null
        }
    }

    private fun saveCachedFulfillmentResponse(
        fulfillmentOptionsResponse: FulfillmentOptionsResponse
    ) {
        // The timestamp is written onto the response object itself before it is serialized, so the
        // object handed back to the caller carries it too.
        fulfillmentOptionsResponse.timestamp = System.currentTimeMillis().toString()

        val jsonCache = Gson().toJson(fulfillmentOptionsResponse).toString()

        preferencesManager.setString(CACHED_FULFILLMENT_RESPONSE_KEY, jsonCache)
    }

    private fun getCachedFulfillmentResponse(): FulfillmentOptionsResponse? {
        // Both a missing key (the empty default) and a blank value give null, which isCacheValid
        // treats as an invalid cache.
        return preferencesManager.getString(CACHED_FULFILLMENT_RESPONSE_KEY, "")
            ?.takeIf { it.isNotBlank() }
            ?.let { Gson().fromJson(it, FulfillmentOptionsResponse::class.java) }
    }

    /**
     * The copy is stale when there is no cached response or when its timestamp is null. For
     * example, a copy stamped 200000 ms ago is still used, and one stamped 300000 ms ago is
     * refetched.
     */
    private fun isCacheValid(fulfillmentOptionsResponse: FulfillmentOptionsResponse?): Boolean {
        return fulfillmentOptionsResponse != null &&
            isCacheTimestampValid(fulfillmentOptionsResponse.getTimeStamp())
    }

    // The cached response is valid for five minutes
    private fun isCacheTimestampValid(timestamp: Date?) =
        timestamp != null && (Date().time - timestamp.time < 300000)

    /**
     * Each modality contributes its division and store numbers, which become null when that
     * modality is null. Cart total and count are always sent as "0".
     */
    private fun createFulfillmentRequest(
        pickUp: Modality?,
        zipCode: String?,
        inStore: Modality?
    ) = FulfillmentOptionsRequest(
        banner.bannerKey,
        CART_TOTAL,
        COUNT,
        pickUp?.divisionNumber,
        pickUp?.storeNumber,
        zipCode,
        inStore?.divisionNumber,
        inStore?.storeNumber
    )

    companion object {

        private const val CACHED_FULFILLMENT_RESPONSE_KEY = "cached_fulfillment_response_json"

        private const val CART_TOTAL = "0"
        private const val COUNT = "0"
    }
}
