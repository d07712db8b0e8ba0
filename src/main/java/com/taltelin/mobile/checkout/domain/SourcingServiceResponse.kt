/*
 * There is one class per JSON level, and each level is nullable. Reaching shipOptions needs a null
 * check at data, at promises and at ship.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the shipping promises response: data.promises.shipOptions.
 */
data class SourcingServiceResponse(
    @Expose
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @Expose
        @SerializedName("promises")
        val promises: Promises?
    )

    /**
     * The JSON key ship is read into shipOptions.
     */
    data class Promises(
        @Expose
        @SerializedName("ship")
        val shipOptions: ShippingOptions?
    )
}
