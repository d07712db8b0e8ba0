package com.taltelin.mobile.user.service.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the calls that text a code to a mobile number and check it; [code] only for the check.
 */
data class VerifyPhoneRequest(
    @Expose @SerializedName("mobilePhoneNumber") val mobilePhoneNumber: String,
    @Expose @SerializedName("code") val code: String? = null
)
