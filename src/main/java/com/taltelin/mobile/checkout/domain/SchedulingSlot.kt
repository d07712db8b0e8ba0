package com.taltelin.mobile.checkout.domain

/**
 * The time chosen in the checkout's scheduling step: the window on its date, whether it must be
 * reserved (and the reservation already held for it), and the store and fulfillment it is for.
 */
data class SchedulingSlot(
    val needsReservation: Boolean?,
    val reservationId: String?,
    val date: String,
    val immediateHour: Boolean,
    val startTime: String?,
    val endTime: String?,
    val slotType: String?,
    val fulfillmentType: FulfillmentType,
    val storeNumber: String,
    val divisionNumber: String
)
