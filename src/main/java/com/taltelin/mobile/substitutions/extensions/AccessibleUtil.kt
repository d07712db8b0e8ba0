package com.taltelin.mobile.substitutions.extensions

/**
 * Text for screen readers.
 */
object AccessibleUtil {

    private val UNITS = mapOf(
        "oz" to "ounce",
        "fl" to "fluid",
        "lb" to "pound",
        "lbs" to "pounds",
        "ct" to "count",
        "pk" to "pack",
        "gal" to "gallon"
    )

    /**
     * The product description with its size abbreviations spelled out, so "Milk 1 gal" reads as
     * "Milk 1 gallon"; other words stay as they are.
     */
    fun formatContentDesc(description: String): String =
        description.replace(Regex("\\b([A-Za-z]+)\\b\\.?")) { match ->
            UNITS[match.groupValues[1].lowercase()] ?: match.value
        }
}
