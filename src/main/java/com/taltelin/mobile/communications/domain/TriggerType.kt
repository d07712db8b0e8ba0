package com.taltelin.mobile.communications.domain

/**
 * A kind of message the customer can opt in to or out of; [value] is the service's name for it.
 */
enum class TriggerType(val value: String) {
    /** Texts about the customer's orders (pickup and delivery updates). */
    CLICKLIST("CLICKLIST"),

    /** Texted offers and promotions. */
    PROMOTIONAL("PROMOTIONAL"),

    /** Emailed offers, weekly ad and newsletters. */
    EMAIL_PROMOTIONAL("EMAIL_PROMOTIONAL")
}
