package com.taltelin.mobile.authentication.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Error body of the sign-in and account calls, e.g. INVALID_CREDENTIALS or ACCOUNT_EXISTS. The
 * message is meant to be shown to the user as-is.
 */
data class AuthenticationError(
    @Expose @SerializedName("errorCode") val errorCode: String?,
    @Expose @SerializedName("message") val message: String?
)
