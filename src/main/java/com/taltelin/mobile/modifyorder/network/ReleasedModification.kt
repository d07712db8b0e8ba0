package com.taltelin.mobile.modifyorder.network

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The order as changed, once the changes are submitted: how many items and the new total.
 */
data class ReleasedModification(
    @SerializedName("itemsCount") val itemsCount: Int,
    @SerializedName("orderTotal") val orderTotal: BigDecimal?
)
