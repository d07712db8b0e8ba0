package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A point on the map, as the address check returns it (latitude and longitude as text).
 */
@Parcelize
data class GpsCoordinates(
    val latitude: String?,
    val longitude: String?
) : Parcelable
