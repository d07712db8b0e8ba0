package com.taltelin.mobile.instorereservation.service.contracts

/**
 * The reservation made: its id and the reserved time.
 */
data class InStoreCreateReservationResponse(
    val reservationId: String,
    val appointmentDateTime: String
)
