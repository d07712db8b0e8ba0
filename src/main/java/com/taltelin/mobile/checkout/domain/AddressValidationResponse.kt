package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName

/**
 * The corrected form of a checked address, with its latitude and longitude.
 */
data class AddressValidationResponse(
    @SerializedName("streetAddress")
    val streetAddress: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("postalCode")
    val postalCode: String?,
    @SerializedName("latLon")
    val latLon: List<Double?>?,
    /** Whether the check changed the address it was given. */
    @SerializedName("corrected")
    val isCorrected: Boolean = false
)
