package com.taltelin.mobile.addressmanagement.validation

/**
 * Checks a US phone number as a customer types it: ten digits, written plainly or with the usual
 * spaces, dashes, dots and brackets, e.g. "513-555-4444" or "(513) 555-4444".
 */
class PhoneValidator {

    fun isValid(phoneNumber: String): Boolean =
        phoneNumber.matches(Regex("[\\d\\s().-]*")) && phoneNumber.count { it.isDigit() } == DIGITS

    private companion object {
        const val DIGITS = 10
    }
}
