package com.taltelin.mobile.loyalty.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

/**
 * The mailing address a virtual card is registered to.
 */
@Parcelize
data class VirtualCardAddress(
    @Expose
    val addressLine1: String,
    @Expose
    val city: String,
    @Expose
    val state: String,
    @Expose
    val zipCode: String
) : Parcelable
