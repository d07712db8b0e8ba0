package com.taltelin.mobile.store.domain

/**
 * Which Scan, Bag & Go a store offers: none, the lite version or the full one.
 */
enum class EsbgVersion {
    NONE,
    LITE,
    FULL;

    companion object {
        /**
         * The version named [value], ignoring case; [NONE] for an unknown or missing value.
         */
        @JvmStatic
        fun byValue(value: String?): EsbgVersion =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
    }
}
