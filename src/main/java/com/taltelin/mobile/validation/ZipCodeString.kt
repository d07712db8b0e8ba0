package com.taltelin.mobile.validation

import kotlin.jvm.JvmInline

/**
 * A zip code as typed by the user.
 */
@JvmInline
value class ZipCodeString(private val value: String?) {

    /**
     * True for a US zip code: 5 digits, optionally followed by "-" and 4 more ("45202",
     * "45202-1234"). Null or blank gives false.
     */
    fun isValidUSZip(): Boolean = value?.let { US_ZIP.matches(it.trim()) } ?: false

    private companion object {
        val US_ZIP = Regex("^\\d{5}(-\\d{4})?$")
    }
}
