/*
 * Wraps the fulfillment service's time-slot endpoints for the current banner. One call lists
 * curbside slots for a division and store over a fixed number of days and pre-marks the customer's
 * existing reservation; the other submits a reservation request. Both block on execute() and
 * return null on an unsuccessful response or an IOException.
 */
package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject

class ReservationManager @Inject constructor(
    private val fulfillmentApi: FulfillmentService,
    private val banner: TaltelinBanner
) {
    /**
     * Call the [fulfillmentApi] to pull the list of time slots
     * eligible for pickup via the fulfillment service returned
     * in a [TimeSlotsResponse].
     */
    fun getPickupTimeSlots(
        division: String,
        store: String
    ): TimeSlotsResponse? {
        return try {
            val response = fulfillmentApi.getTimeSlots(
                banner.bannerKey,
                division,
                store,
                NUMBER_OF_DAYS_TO_GET,
                FulfillmentType.CURBSIDE.toString()
            ).execute()

            if (response.isSuccessful) {
                val body: TimeSlotsResponse = response.body()

                // Dates are walked in order and each is expanded until one holds a slot with a
                // non-blank reservationId, where the walk stops. For dates A, B, C with the
                // reservation in B, A and B are expanded, B and its slot are flagged, and C stays
                // collapsed; with no reservation every date is expanded.
                body.dateSlotsList?.run {
                    // Expands the dates up to the first one holding a reserved time slot
                    for (timeSlot in this) {
                        timeSlot.expanded = true

                        val reservedSlot = timeSlot.timeSlotsList
                            .firstOrNull {
                                !it.reservationId.isNullOrBlank()
                            }
                        if (reservedSlot != null) {
                            // Only the first reserved slot on that date is marked, even if others
                            // also carry a reservationId.
                            reservedSlot.reserved = true
                            timeSlot.isTimeSlotReserved = true
                            break
                        }
                    }
                }
                body
            } else null
        } catch (error: IOException) {
            null
        }
    }

    /**
     * Make a call to the [fulfillmentApi] to reserve a time slot and receive
     * a [TimeSlotReservationResponse] in return.
     */
    fun reserveTimeSlot(timeSlotReservationRequest: TimeSlotReservationRequest?): TimeSlotReservationResponse? {
        // A null request returns null without calling the service.
        if (timeSlotReservationRequest != null) {
            try {
                val response = fulfillmentApi.reserveTimeSlot(
                    timeSlotReservationRequest
                ).execute()

                if (response.isSuccessful) {
                    return response.body()
                }
            } catch (error: IOException) {
                return null
            }
        }

        return null
    }

    companion object {
        /**
         * Passed to getTimeSlots as a String, not a number.
         */
        private const val NUMBER_OF_DAYS_TO_GET = "3"
    }
}
