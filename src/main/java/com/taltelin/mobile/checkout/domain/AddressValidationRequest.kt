package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName

/**
 * An address to check and correct.
 */
data class AddressValidationRequest(
    @SerializedName("streetAddress")
    val streetAddress: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("postalCode")
    val postalCode: String?
)
