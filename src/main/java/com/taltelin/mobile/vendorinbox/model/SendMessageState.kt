package com.taltelin.mobile.vendorinbox.model

/**
 * Delivery state of a message the customer wrote.
 */
enum class SendMessageState {
    PENDING,
    SUCCESS,
    FAILED
}
