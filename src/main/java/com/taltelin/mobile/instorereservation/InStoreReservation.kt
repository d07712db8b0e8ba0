package com.taltelin.mobile.instorereservation

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A reserved time to shop in a store, as its details screen shows it.
 */
@Parcelize
data class InStoreReservation(
    val reservationId: String,
    val vanityName: String,
    val address: String,
    val dayAndDateString: String,
    val timeWindow: String
) : Parcelable
