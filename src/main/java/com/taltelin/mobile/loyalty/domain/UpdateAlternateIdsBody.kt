package com.taltelin.mobile.loyalty.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents a set of loyalty alternate ids to be updated.
 */
data class UpdateAlternateIdsBody(

    @SerializedName("updates")
    @Expose
    var updates: ArrayList<AlternateIdUpdateInput>?
)
