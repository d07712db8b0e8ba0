package com.taltelin.mobile.pharmacy.checkout.payment

import com.google.gson.annotations.SerializedName

/**
 * The kinds of card a pharmacy payment card can be; ACH (a bank account) can't be deleted.
 */
enum class PaymentCardType {
    @SerializedName("AX")
    AMEX,
    @SerializedName("DS")
    DISCOVER,
    @SerializedName("MC")
    MASTERCARD,
    @SerializedName("VS")
    VISA,
    @SerializedName("KA")
    ACH,
    UNKNOWN
}
