package com.taltelin.mobile.addressdomain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A point on the map.
 *
 * @property lat Latitude in degrees
 * @property lng Longitude in degrees
 */
@Parcelize
data class Location(
    val lat: Double,
    val lng: Double
) : Parcelable
