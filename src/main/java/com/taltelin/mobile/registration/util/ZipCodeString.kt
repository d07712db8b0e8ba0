package com.taltelin.mobile.registration.util

import kotlin.jvm.JvmInline
import java.util.regex.Pattern

/**
 * A zipcode is a string based value primarily used for validation.
 */
@JvmInline
value class ZipCodeString(private val value: String?) {
    // validating the zip for US , Canada and other countries is optional based on the country code
    fun isValidZip(countryCode: String? = null): Boolean {
        // A null country code accepts either format, so both "12345" and "K1A 0B1" pass; any code
        // other than "CA" is checked as US only.
        return when (countryCode) {
            null -> isValidUSZip() || isValidCanadianZip()
            "CA" -> isValidCanadianZip()
            else -> isValidUSZip()
        }
    }

    fun isValidUSZip(): Boolean {
        return matches(value, "^\\d{5}$|\\d{9}$|(^\\d{5}[' ',-]\\d{4}$)")
    }

    fun isValidCanadianZip(): Boolean {
        return matches(value, "^[ABCEGHJ-NPRSTVXY][0-9][ABCEGHJ-NPRSTV-Z] [0-9][ABCEGHJ-NPRSTV-Z][0-9]$")
    }

    private fun matches(zipCode: String?, regex: String): Boolean {
        return if (zipCode == null) {
            false
        } else {
            // matches() needs the whole string to fit, so "12345-6789" passes but "12345-6789x"
            // fails.
            Pattern.compile(regex).matcher(zipCode).matches()
        }
    }
}
