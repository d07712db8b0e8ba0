package com.taltelin.mobile.store.contract

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The store service's reply to a store search: the stores found, nearest first.
 */
data class StoreResultsContract(
    @Expose @SerializedName("stores") val storeContracts: List<StoreContract>
)
