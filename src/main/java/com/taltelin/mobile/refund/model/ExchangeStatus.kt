package com.taltelin.mobile.refund.model

/**
 * Possible states of a refund exchange item
 * @param str a representation of this option as a string
 */
enum class ExchangeStatus(val str: String) {
    /**
     * Renaming a constant leaves its lowercase str value unchanged.
     */
    APPLIED("applied"),
    INELIGIBLE("ineligible");
}
