package com.taltelin.mobile.store.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A postal address, e.g. a store's.
 */
@Parcelize
data class Address(
    val streetAddress: String,
    val addressLine2: String?,
    val city: String,
    val state: String,
    val postalCode: String
) : Parcelable
