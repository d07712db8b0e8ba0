package com.taltelin.mobile.store.contract

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The store service's reply to a place search: the places whose name matches the text typed,
 * each with its position.
 */
data class SimilarLocationsContract(
    @Expose @SerializedName("similarAddresses") val similarAddresses: List<SimilarAddressesContract>?
) {
    /**
     * One matching place, e.g. "Riverton, OH 45202".
     */
    data class SimilarAddressesContract(
        @Expose @SerializedName("name") val name: String?,
        @Expose @SerializedName("latitude") val latitude: Double?,
        @Expose @SerializedName("longitude") val longitude: Double?
    )
}
