package com.taltelin.mobile.loyalty.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response to an update of loyalty alternate ids.
 */
class UpdateAlternateIdsResponse {

    var status: String? = null

    /**
     * Stays null, not an empty list, when the payload omits "updates".
     */
    @SerializedName("updates")
    @Expose
    var updates: ArrayList<AlternateIdUpdate>? = null
}
