package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the password change of a signed-in customer.
 */
data class ChangePasswordRequest(
    @Expose @SerializedName("email") val emailAddress: String,
    @Expose @SerializedName("currentPassword") val currentPassword: String,
    @Expose @SerializedName("newPassword") val newPassword: String
)
