package com.taltelin.mobile.user.service.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The ways an account can recover its password. Serializable, as it is handed to
 * AccountRecoveryOptionsFragment in its arguments.
 *
 * @property maskedMobileNumber the account's mobile number with all but its last four digits
 * hidden, or null when the account has none
 */
data class AccountRecoveryOptionsResponse(
    @Expose @SerializedName("emailAddress") val emailAddress: String,
    @Expose @SerializedName("smsResetAvailable") val smsResetAvailable: Boolean?,
    @Expose @SerializedName("maskedMobileNumber") val maskedMobileNumber: String?
) : Serializable {

    fun isSmsResetAvailable(): Boolean = smsResetAvailable == true && !maskedMobileNumber.isNullOrEmpty()

    /**
     * The line under the SMS option, naming the number the code is texted to.
     */
    fun smsSubHeadString(): String = "Text a code to ${maskedMobileNumber.orEmpty()}"
}
