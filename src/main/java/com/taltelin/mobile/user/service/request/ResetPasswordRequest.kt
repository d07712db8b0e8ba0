package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the password reset that ends account recovery.
 */
data class ResetPasswordRequest(
    @Expose @SerializedName("email") val emailAddress: String,
    @Expose @SerializedName("resetToken") val resetToken: String,
    @Expose @SerializedName("password") val password: String
)
