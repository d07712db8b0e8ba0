/*
 * Wraps the fulfillment service and the reservation service in suspend calls. Each call runs its
 * blocking execute() on the IO dispatcher and turns a failure into null or false. getTimeSlots
 * asks for DAYS_SHOWN days of in-store slots at one store under the current banner.
 * createReservation posts a request and returns the service's answer, and cancelReservation
 * deletes a reservation by its id. The manager keeps no state between calls, so they can be made
 * in any order.
 */
package com.taltelin.mobile.instorereservation

import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.instorereservation.service.InStoreReservationApi
import com.taltelin.mobile.instorereservation.service.contracts.InStoreCreateReservationRequest
import com.taltelin.mobile.instorereservation.service.contracts.InStoreCreateReservationResponse
import com.taltelin.mobile.modality.ModalityType
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Times to shop in a store, and reserving or cancelling one. Each call answers null (false) when
 * the service fails or cannot be reached.
 */
class InStoreReservationManager @Inject constructor(
    private val inStoreReservationApi: InStoreReservationApi,
    private val fulfillmentService: FulfillmentService,
    private val taltelinBanner: TaltelinBanner
) {

    /** The in-store time slots of the next days at the store. */
    suspend fun getTimeSlots(divisionNumber: String, storeNumber: String): TimeSlotsResponse? =
        withContext(Dispatchers.IO) {
            // Only IOException is caught here; any other exception thrown by the call reaches the
            // coroutine's caller.
            try {
                // The day count and the modality go as strings: with DAYS_SHOWN at 7, the fourth
                // argument is "7".
                val response = fulfillmentService.getTimeSlots(
                    taltelinBanner.bannerKey,
                    divisionNumber,
                    storeNumber,
                    DAYS_SHOWN.toString(),
                    ModalityType.IN_STORE.value
                ).execute()
                // An unsuccessful response gives null, just as a network failure does, so a caller
                // gets one answer for both.
                if (response.isSuccessful) response.body() else null
            } catch (e: IOException) {
                null
            }
        }

    /**
     * Posts the reservation request and returns the service's id and reserved time, or null when
     * the service refuses or cannot be reached.
     */
    suspend fun createReservation(
        reservationRequest: InStoreCreateReservationRequest
    ): InStoreCreateReservationResponse? = withContext(Dispatchers.IO) {
        try {
            val response = inStoreReservationApi.createReservation(reservationRequest).execute()
            if (response.isSuccessful) response.body() else null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Only the success flag of the delete is used, and its JSON body is never read. An IOException
     * gives false.
     */
    suspend fun cancelReservation(reservationId: String): Boolean = withContext(Dispatchers.IO) {
        try {
            inStoreReservationApi.cancelReservation(reservationId).execute().isSuccessful
        } catch (e: IOException) {
            false
        }
    }

    companion object {
        /**
         * The number of days of slots asked for, sent as its decimal string.
         */
        private const val DAYS_SHOWN = 7
    }
}
