package com.taltelin.mobile.customerfeedback.domain

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.store.model.TaltelinStore

/**
 * A comment for customer service, as the customer-comment service takes it.
 *
 * @property category the id of the reason for the comment
 * @property deviceInformation the device's details, when the customer chose to share them
 * @property store the store the comment is about, if any
 */
data class CustomerService(
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String,
    @SerializedName("emailAddress") val emailAddress: String,
    @SerializedName("category") val category: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("deviceInformation") val deviceInformation: CustomerFeedbackDeviceInformation?,
    @SerializedName("phoneNumber") val phoneNumber: String,
    @SerializedName("loyaltyCardNumber") val loyaltyCardNumber: String,
    @SerializedName("store") val store: TaltelinStore?
) {
    companion object {
        /**
         * The digits of a phone number as typed, e.g. "(513) 555-0100" gives "5135550100".
         */
        @JvmStatic
        fun preparePhoneNumberForServiceCall(phoneNumber: String): String =
            phoneNumber.filter { it.isDigit() }
    }
}
