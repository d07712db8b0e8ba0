package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An item the store can't fulfill, as reported when a draft order is created.
 */
data class UnavailableEntity(
    @Expose
    @SerializedName("upc")
    val upc: String?
)
