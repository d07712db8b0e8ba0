/*
 * Fetches pickup time slots, delivery details and per-store bootstrap features from the network,
 * and turns any failure into a null result. Each public suspend method switches to Dispatchers.IO
 * and hands off to a private or blocking helper that runs the call synchronously. A network
 * IOException or an unsuccessful response yields null. Time-slot responses are changed in place so
 * the first reserved slot found is flagged. The pickup and delivery requests both carry the
 * injected banner's bannerKey.
 */
package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.bootstrap.BootstrapService
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.CheckoutDeliveryProvider
import com.taltelin.mobile.checkout.domain.DeliveryDetailsRequest
import com.taltelin.mobile.checkout.domain.DeliveryDetailsResponse
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class gets the list of timeSlots for pickup and delivery orders
 */
class TimeSlotsManager @Inject constructor(
    private val fulfillmentApi: FulfillmentService,
    private val banner: TaltelinBanner,
    private val bootstrapService: BootstrapService
) {

    /**
     * Get timeSlots details for a pickup order
     *
     * @param division division in store data
     * @param store store in store data
     */
    suspend fun getPickupTimeSlots(division: String, store: String) =
        withContext(Dispatchers.IO) {
            // The helper blocks while the call executes, so it runs on the IO dispatcher rather
            // than on the caller's thread.
            getPickupTimeSlotsServiceCall(division, store)
        }

    /**
     * Get timeSlots details for a delivery order
     *
     * @param zipCode zip code
     * @param cartTotal total price of cart
     * @param cartQuantity total quantity of cart
     * @param basketId id of the basket
     */
    suspend fun getDeliveryDetails(
        zipCode: String,
        cartTotal: Int,
        cartQuantity: Int,
        basketId: String
    ) = withContext(Dispatchers.IO) {
        getDeliveryDetailServiceCall(zipCode, cartTotal, cartQuantity, basketId)
    }

    /**
     * Unlike the other two requests, this one sends the caller's banner string rather than the
     * injected bannerKey.
     */
    suspend fun getBootStrapValuesForStore(
        banner: String,
        division: String,
        store: String
    ) = withContext(Dispatchers.IO) {
        getBootStrapServiceCall(banner, division, store)
    }

    /**
     * Returns the body with at most one slot flagged, or null on failure.
     */
    private fun getPickupTimeSlotsServiceCall(
        division: String,
        store: String
    ): TimeSlotsResponse? {
        // Only IOException is caught, and it becomes null. Any other exception thrown by the call
        // propagates to the caller.
        return try {
            val call = fulfillmentApi.getTimeSlots(
                banner.bannerKey,
                division,
                store,
                NUMBER_OF_DAYS_TO_GET,
                FulfillmentType.CURBSIDE.toString()
            )

            // The call runs synchronously and blocks the thread, which is safe only because
            // callers reach this method through withContext(Dispatchers.IO).
            val response = call.execute()
            if (response.isSuccessful) {
                response.body().apply {
                    // Only the first date slot holding a reservation is marked
                    run markReserved@{
                        // The labelled return leaves the whole run, not just the current date
                        // slot. Example: date slots A (no reservation), B (second slot has one)
                        // and C (first slot has one) leave only B and its second slot flagged, and
                        // C stays unmarked.
                        dateSlotsList?.forEach { dateSlot ->
                            dateSlot.timeSlotsList.firstOrNull { !it.reservationId.isNullOrBlank() }
                                ?.let {
                                    it.reserved = true
                                    dateSlot.isTimeSlotReserved = true
                                    return@markReserved
                                }
                        }
                    }
                }
            } else {
                // A non-2xx response gives null, the same as a network failure, so callers cannot
                // tell the two apart.
                null
            }
        } catch (ioException: IOException) {
            return null
        }
    }

    private fun getDeliveryDetailServiceCall(
        zipCode: String,
        cartTotal: Int,
        cartQuantity: Int,
        basketId: String
    ): DeliveryDetailsResponse? {
        // The request is built outside the try, so an exception thrown while building it is not
        // caught.
        val deliveryDetailsRequest = buildDeliveryDetailsRequest(zipCode, cartTotal, cartQuantity, basketId)

        return try {
            val call = fulfillmentApi.deliveryDetails(deliveryDetailsRequest)
            val response = call.execute()
            if (response.isSuccessful) {
                response.body()
                    .apply {
                        // Responses from the Instacart provider are returned without any reserved
                        // flags being set.
                        if (deliveryProvider != CheckoutDeliveryProvider.InstacartDelivery) {
                            // Only the first date slot holding a reservation is marked
                            run markReserved@{
                                // This uses the same single-flag rule as pickup: the search stops
                                // after the first reserved slot across all date slots.
                                dateSlotsList?.forEach { dateSlot ->
                                    dateSlot.timeSlotsList.firstOrNull { !it.reservationId.isNullOrBlank() }
                                        ?.let {
                                            it.reserved = true
                                            dateSlot.isTimeSlotReserved = true
                                            return@markReserved
                                        }
                                }
                            }
                        }
                    }
            } else {
                null
            }
        } catch (ioException: IOException) {
            return null
        }
    }

    private fun buildDeliveryDetailsRequest(
        zipCode: String,
        cartTotal: Int,
        cartQuantity: Int,
        basketId: String
    ) =
        DeliveryDetailsRequest(
            banner.bannerKey,
            zipCode,
            cartTotal,
            cartQuantity,
            basketId
        )

    /**
     * This method is public and suspend, but it does not switch dispatcher itself. Calling it
     * directly runs the request on the caller's context.
     */
    suspend fun getBootStrapServiceCall(
        banner: String,
        division: String,
        store: String
    ): List<BootstrapFeatureWrapper>? {
        // The result stays null unless the response arrived, succeeded and had a non-null body.
        var features: List<BootstrapFeatureWrapper>? = null

        val response = try {
            // The banner parameter shadows the injected TaltelinBanner, so the caller's string is
            // sent here, not bannerKey.
            bootstrapService.getBootstrapFeaturesForStore(banner, division, store)
        } catch (exception: IOException) {
            null
        }

        // The response is null here only when an IOException was caught.
        response?.let {
            if (response.isSuccessful) {
                features = response.body()?.features
            }
        }
        return features
    }

    companion object {

        /**
         * This value is passed to getTimeSlots as a string, not a number.
         */
        private const val NUMBER_OF_DAYS_TO_GET = "3"
    }
}
