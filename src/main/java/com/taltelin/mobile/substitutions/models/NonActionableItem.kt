package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An ordered product the store could fulfil only in part, with no substitute to choose; the rest
 * is removed from the order.
 */
class NonActionableItem {
    @SerializedName("orderedUpc")
    @Expose
    var orderedUpc: String? = null

    @SerializedName("orderedQuantity")
    @Expose
    var orderedQuantity: Int? = null

    @SerializedName("fulfilledQuantity")
    @Expose
    var fulfilledQuantity: Int? = null
}
