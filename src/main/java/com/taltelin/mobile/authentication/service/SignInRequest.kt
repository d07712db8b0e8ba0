package com.taltelin.mobile.authentication.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of POST auth/signin.
 */
data class SignInRequest(
    @Expose @SerializedName("email") val email: String,
    @Expose @SerializedName("password") val password: String
)
