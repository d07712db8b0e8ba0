package com.taltelin.mobile.addressbook.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location

/**
 * The answer to whether an address can be served by a way of shopping: when it can, the address
 * as the service has it ([corrected] when that differs from the one checked) and its point on the
 * map.
 */
data class AddressValidForModality(
    @Expose @SerializedName("eligible") val isEligible: Boolean,
    @Expose @SerializedName("corrected") val corrected: Boolean,
    @Expose @SerializedName("locationData") val locationData: LocationData
) {
    data class LocationData(
        @Expose @SerializedName("address") val address: AddressContract,
        @Expose @SerializedName("location") val location: Location
    )
}
