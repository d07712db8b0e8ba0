package com.taltelin.mobile.instorereservation.service.contracts

/**
 * Reserves the time [appointmentDateTime] (a time slot's window value) to shop in a store.
 */
data class InStoreCreateReservationRequest(
    val banner: String,
    val divisionNumber: String,
    val storeNumber: String,
    val appointmentDateTime: String
)
