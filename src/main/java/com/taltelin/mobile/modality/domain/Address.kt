package com.taltelin.mobile.modality.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The address of a modality's destination or store.
 *
 * @property addressLines The street lines, first line first
 * @property name The name at the address, e.g. the store's name
 * @property residential Whether the address is a home; null when not known
 */
@Parcelize
data class Address(
    val addressLines: List<String>? = null,
    val cityTown: String? = null,
    val name: String? = null,
    val postalCode: String? = null,
    val stateProvince: String? = null,
    val residential: Boolean? = null,
    val countryCode: String? = null
) : Parcelable {

    /**
     * The first street line; null when there is none.
     */
    val firstAddressLine: String?
        get() = addressLines?.getOrNull(0)

    /**
     * The second street line; null when there is none.
     */
    val secondAddressLine: String?
        get() = addressLines?.getOrNull(1)
}
