package com.taltelin.mobile.registration.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of POST auth/accounts.
 */
data class CreateAccountRequest(
    @Expose @SerializedName("email") val email: String,
    @Expose @SerializedName("password") val password: String,
    @Expose @SerializedName("firstName") val firstName: String,
    @Expose @SerializedName("lastName") val lastName: String
)
