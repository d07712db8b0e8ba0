package com.taltelin.mobile.authentication.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The signed-in customer, as returned by sign-in and by account creation. Any field may be
 * missing from the body, so all are nullable.
 */
data class AuthenticationResponse(
    @Expose @SerializedName("customerId") val customerId: String?,
    @Expose @SerializedName("email") val email: String?,
    @Expose @SerializedName("firstName") val firstName: String?,
    @Expose @SerializedName("lastName") val lastName: String?,
    @Expose @SerializedName("accessToken") val accessToken: String?
)
