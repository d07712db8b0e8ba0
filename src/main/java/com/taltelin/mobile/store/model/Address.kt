package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A postal address, e.g. a store's.
 *
 * @property countryCode The ISO country code, e.g. "US"
 */
@Parcelize
data class Address @JvmOverloads constructor(
    val streetAddress: String,
    val addressLine2: String?,
    val city: String,
    val state: String,
    val postalCode: String,
    val countryCode: String = "US"
) : Parcelable
