package com.taltelin.mobile.checkout.createorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Places (releases) a draft order, paying with the wallet card [paymentCardId].
 */
data class ReleaseOrderRequest(
    @Expose
    @SerializedName("paymentCardId")
    val paymentCardId: String
)
