package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the account-recovery code check.
 */
data class ValidateRecoveryCodeRequest(
    @Expose @SerializedName("email") val emailAddress: String,
    @Expose @SerializedName("code") val code: String
)
