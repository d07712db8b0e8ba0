package com.taltelin.mobile.store.domain

/**
 * The kind of weighing scale a Scan, Bag & Go store has, if any.
 */
enum class ScaleType {
    NONE,
    ZIGBEE,
    METTLERTOLEDO;

    companion object {
        /**
         * The scale type named [value], ignoring case; [NONE] for an unknown or missing value.
         */
        @JvmStatic
        fun byValue(value: String?): ScaleType =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
    }
}
