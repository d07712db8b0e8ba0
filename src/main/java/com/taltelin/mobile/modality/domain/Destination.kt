package com.taltelin.mobile.modality.domain

import android.os.Parcelable
import com.taltelin.mobile.addressdomain.Location
import kotlinx.android.parcel.Parcelize

/**
 * Where a modality takes the order: a store (pickup, in store) or an address (delivery, ship).
 *
 * @property locationId The store's division and store number, e.g. "01400512"; null for an
 * address
 */
@Parcelize
data class Destination(
    val locationId: String?,
    val address: Address?,
    val location: Location?
) : Parcelable
