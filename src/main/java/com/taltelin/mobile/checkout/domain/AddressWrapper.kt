package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract

/**
 * Wraps an address object for serialization
 */
data class AddressWrapper (
    @Expose
    @SerializedName("address")
    val address: AddressContract
)
