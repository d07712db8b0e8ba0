package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the account-recovery email and SMS calls.
 */
data class AccountRecoveryRequest(
    @Expose @SerializedName("email") val emailAddress: String
)
