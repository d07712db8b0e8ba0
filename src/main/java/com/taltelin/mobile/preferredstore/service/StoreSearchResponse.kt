/*
 * Holds the store search body as Gson reads it: a list of StoreResult, each with an optional
 * StoreResultAddress. @SerializedName ties each property to its JSON key, and @Expose marks the
 * fields taken when Gson excludes unmarked ones.
 */
package com.taltelin.mobile.preferredstore.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of GET stores?zip=. Any field may be missing from the body, so all are nullable.
 */
data class StoreSearchResponse(
    @Expose @SerializedName("stores") val stores: List<StoreResult>?
)

/**
 * One store found; a missing latitude or longitude stays null rather than becoming 0.
 */
data class StoreResult(
    @Expose @SerializedName("storeNumber") val storeNumber: String?,
    @Expose @SerializedName("divisionNumber") val divisionNumber: String?,
    @Expose @SerializedName("vanityName") val vanityName: String?,
    @Expose @SerializedName("bannerKey") val bannerKey: String?,
    @Expose @SerializedName("facilityId") val facilityId: String?,
    @Expose @SerializedName("address") val address: StoreResultAddress?,
    @Expose @SerializedName("latitude") val latitude: Double?,
    @Expose @SerializedName("longitude") val longitude: Double?
)

data class StoreResultAddress(
    @Expose @SerializedName("addressLine1") val addressLine1: String?,
    @Expose @SerializedName("city") val city: String?,
    @Expose @SerializedName("state") val state: String?,
    @Expose @SerializedName("zipCode") val zipCode: String?
)
