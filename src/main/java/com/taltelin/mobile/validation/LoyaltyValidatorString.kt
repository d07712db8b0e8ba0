package com.taltelin.mobile.validation

import java.util.regex.Pattern
import kotlin.jvm.JvmInline

/**
 * The constructor is private, so instances are made only inside this type.
 */
@JvmInline
value class LoyaltyValidatorString private constructor(private val value: String?) {

    /**
     * Validates Loyalty Card or Alternate Id
     * @return true if valid Loyaltycard or AltId, false if not
     * @return false if empty string
     * @return false if null
     */
    fun isValidLoyaltyOrAltId() =
        isValidLoyaltyCard() ||
        isValidAltId()

    /**
     * Loyalty Card Id Pattern
     * @return true if valid Loyaltycard, false if not
     * @return false if empty string
     * @return false if null
     */
    fun isValidLoyaltyCard() =
        matches(value, "(^\\d{10}\$)|(^\\d{11}\$)|(^\\d{12}\$)|(^\\d{13}\$)")

    /**
     * Alternate Id Pattern
     * @return true if valid AltId, false if not
     * @return false if empty string
     * @return false if null
     */
    fun isValidAltId() = matches(value, "^[1-9]\\d{9}$")

    /**
     * A loyalty card is 10 to 13 digits, and an alternate ID is exactly 10 digits not starting
     * with 0. A null value gives false.
     */
    private fun matches(
        input: String?,
        regex: String
    ) = input?.let {
        // The regex is compiled again on every call.
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(input)
        matcher.matches()
    } ?: false
}
