package com.taltelin.mobile.savings.cashout.api.model

/**
 * Request to cash out Cash Back.
 *
 * @property accountType where the money goes: "SHOPPER_CARD" or "PAYPAL"
 * @property amount the amount with its currency, e.g. "USD 5.00"
 * @property paypalId the PayPal email, for a PayPal cash-out
 */
data class CashOutRedemptionsRequest(
    val accountType: String,
    val amount: String,
    val paypalId: String? = null
)
