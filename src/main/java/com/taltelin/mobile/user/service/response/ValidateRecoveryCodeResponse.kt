package com.taltelin.mobile.user.service.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A right recovery code: the token that allows one password reset.
 */
data class ValidateRecoveryCodeResponse(
    @Expose @SerializedName("resetToken") val resetToken: String?
)
