package com.taltelin.mobile.modality.viewmodel

/**
 * Whether the customer can reserve a time to shop in store.
 */
internal sealed class InStoreReservationState

/**
 * The store takes reservations and the customer holds none.
 */
internal object Available : InStoreReservationState()
