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
    val addressLines: List<String>?,
    val cityTown: String?,
    val name: String?,
    val postalCode: String?,
    val stateProvince: String?,
    val residential: Boolean?,
    val countryCode: String?
) : Parcelable
