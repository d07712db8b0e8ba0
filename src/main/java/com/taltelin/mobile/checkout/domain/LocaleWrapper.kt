/*
 * Pairs a required address with an optional location; the serialized names fix the Gson keys
 * "address" and "location".
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location

data class LocaleWrapper(
    @Expose
    @SerializedName("address") val address: AddressContract,
    @Expose
    @SerializedName("location") val location: Location? = null
)
