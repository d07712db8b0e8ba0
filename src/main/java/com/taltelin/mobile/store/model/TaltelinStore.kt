package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A store of one of the banners.
 *
 * @property vanityName The store's name as shown to the user
 * @property address Where the store is
 * @property bannerKey The key of the store's banner
 * @property facilityId The store's facility id
 * @property divisionNumber The number of the store's division
 * @property storeNumber The store's number within its division
 * @property latitude The store's latitude
 * @property longitude The store's longitude
 */
@Parcelize
data class TaltelinStore(
    val vanityName: String,
    val address: Address,
    val bannerKey: String,
    val facilityId: String,
    val divisionNumber: String,
    val storeNumber: String,
    val latitude: Double,
    val longitude: Double
) : Parcelable
