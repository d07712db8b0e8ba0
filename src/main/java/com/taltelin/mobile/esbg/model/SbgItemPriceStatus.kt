package com.taltelin.mobile.esbg.model

/**
 * Price status of an SBG bag item.
 */
enum class SbgItemPriceStatus {
    ERROR,

    NEEDS_PRICED,

    PRICE_PROCESSING,

    PRICED;

    companion object {
        /**
         * Retrieves the enum that matches the given value.
         */
        @Suppress("ktlint:max-line-length")
        fun byValue(value: String): SbgItemPriceStatus =
            when (value) {
                // Matches exact enum names only; unknown or differently cased values fall back to
                // ERROR.
                NEEDS_PRICED.toString() -> NEEDS_PRICED
                PRICE_PROCESSING.toString() -> PRICE_PROCESSING
                PRICED.toString() -> PRICED
                else -> ERROR
            }
    }
}
