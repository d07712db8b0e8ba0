/*
 * Enumerates card types with their short codes, and Gson reads and writes the enum through
 * PaymentCardTypeAdapter.
 */
package com.taltelin.mobile.checkout.payment

import com.google.gson.annotations.JsonAdapter

/**
 * [PaymentCardType] Enum class of Card types
 */
@JsonAdapter(PaymentCardTypeAdapter::class)
enum class PaymentCardType(val typeString: String) {
    AMEX("AX"),
    DISCOVER("DS"),
    MASTERCARD("MC"),
    VISA("VS"),
    KP_MASTERCARD("KPMC"),
    FMP_MASTERCARD("FMPMC"),
    ACH("KA"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Scans in declaration order and compares lowercased codes, so "mc" gives MASTERCARD. Null
         * or an unmatched code such as "XX" gives UNKNOWN.
         */
        fun fromTypeString(typeString: String?): PaymentCardType {
            values().forEach { cardType ->
                if (typeString != null &&
                    (cardType.typeString.lowercase()) == typeString.lowercase()
                ) {
                    return cardType
                }
            }
            return UNKNOWN
        }
    }
}
