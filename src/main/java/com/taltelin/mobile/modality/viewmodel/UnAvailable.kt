/*
 * Singleton case of InStoreReservationState that carries no data.
 */
package com.taltelin.mobile.modality.viewmodel

internal object UnAvailable : InStoreReservationState()
