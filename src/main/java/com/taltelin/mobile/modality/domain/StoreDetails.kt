package com.taltelin.mobile.modality.domain

import android.os.Parcelable
import com.taltelin.mobile.addressdomain.Location
import kotlinx.android.parcel.Parcelize

/**
 * The store that serves a modality.
 *
 * @property locationId The store's division and store number, e.g. "01400512"
 * @property banner The key of the store's banner
 */
@Parcelize
data class StoreDetails(
    val locationId: String?,
    val banner: String?,
    val brand: String?,
    val address: Address?,
    val divisionNumber: String?,
    val storeNumber: String?,
    val vanityName: String?,
    val location: Location?,
    val storeType: String?
) : Parcelable
