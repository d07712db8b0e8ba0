package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body, and reply, of the email address change of a signed-in customer.
 */
data class UpdateEmailAddressRequest(
    @Expose @SerializedName("emailAddress") val emailAddress: String
)
