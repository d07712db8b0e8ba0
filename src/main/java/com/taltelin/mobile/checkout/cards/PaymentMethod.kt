package com.taltelin.mobile.checkout.cards

/**
 * A way to pay other than a wallet card; [value] is what is kept as the last payment method used.
 */
enum class PaymentMethod(val value: String) {
    GOOGLE_PAY("google_pay")
}
