package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The promotion applied to a service fee, e.g. "FIRST_FREE".
 */
data class FeePromotion(
    @Expose
    @SerializedName(value = "name")
    val name: String?
)
