package com.taltelin.mobile.store.contract

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A store as the store service sends it.
 */
data class StoreContract(
    @Expose @SerializedName("storeNumber") val storeNumber: String?,
    @Expose @SerializedName("divisionNumber") val divisionNumber: String?,
    @Expose @SerializedName("vanityName") val vanityName: String?,
    @Expose @SerializedName("bannerKey") val bannerKey: String?,
    @Expose @SerializedName("facilityId") val facilityId: String?,
    @Expose @SerializedName("address") val address: AddressContract?,
    @Expose @SerializedName("latitude") val latitude: Double?,
    @Expose @SerializedName("longitude") val longitude: Double?
) {

    /**
     * The kind of store, when the service tells it.
     */
    @Expose @SerializedName("storeType") val storeType: String? = null

    /**
     * A store's address as the store service sends it.
     */
    data class AddressContract(
        @Expose @SerializedName("addressLine1") val addressLine1: String?,
        @Expose @SerializedName("addressLine2") val addressLine2: String?,
        @Expose @SerializedName("city") val city: String?,
        @Expose @SerializedName("state") val state: String?,
        @Expose @SerializedName("zipCode") val zipCode: String?
    )
}
