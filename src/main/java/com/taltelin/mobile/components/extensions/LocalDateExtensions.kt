package com.taltelin.mobile.components.extensions

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * Checks if the given LocalDate is >= 21 years ago.
 * @receiver the LocalDate
 * @return true if the LocalDate is >= 21 years ago and false otherwise
 */
fun LocalDate.isAtLeast21YearsAgo(): Boolean {
    // Inclusive bound: a date exactly 21 years before today counts. This is the complement of
    // isLessThan21YearsAgo, but each call reads the clock separately.
    return this.isBefore(LocalDate.now().minusYears(21)) ||
        this.isEqual(LocalDate.now().minusYears(21))
}

/**
 * Checks if the given LocalDate is under 21 years ago.
 * @receiver the LocalDate
 * @return true if the LocalDate is under 21 years ago and false otherwise
 */
fun LocalDate.isLessThan21YearsAgo(): Boolean {
    return this.isAfter(LocalDate.now().minusYears(21))
}

/**
 * Checks if the given LocalDate is under 1 day ago.
 * @receiver the LocalDate
 * @return true if the LocalDate is under 1 day ago and false otherwise
 */
fun LocalDate.isLessThan1DayAgo(): Boolean {
    // LocalDate has no time of day, so this is true only for today or a future date. Yesterday
    // returns false.
    return this.isAfter(LocalDate.now().minusDays(1))
}

/**
 * Checks if the given LocalDate is under 30 days ago.
 * @receiver the LocalDate
 * @return true if the LocalDate is under 30 days ago and false otherwise
 */
fun LocalDate.isLessThan30DaysAgo(): Boolean {
    // Exclusive bound: the date exactly 30 days ago returns false, and 29 days ago returns true.
    return this.isAfter(LocalDate.now().minusDays(30))
}

/**
 * Checks if the given LocalDate is under 60 days ago.
 * @receiver the LocalDate
 * @return true if the LocalDate is under 60 days ago and false otherwise
 */
fun LocalDate.isLessThan60DaysAgo(): Boolean {
    return this.isAfter(LocalDate.now().minusDays(60))
}

/**
 * Formats the date to "MMMM d, yyyy" format. E.g. January 1, 2024
 * @receiver the LocalDate
 * @return a formatted string
 */
fun LocalDate.formatLong(): String {
    // Month names come from the default locale.
    return DateTimeFormatter.ofPattern("MMMM d, yyyy").format(this)
}

/**
 * Parse a LocalDate or null using the supplied formatter
 * @receiver the maybe date, or null
 * @return a LocalDate or null if provided text was null or could not be parsed
 */
fun CharSequence?.parseLocalDateOrNull(formatter: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE): LocalDate? {
    return try {
        // A null receiver returns null without parsing. Any parse failure is also mapped to null.
        this?.let { LocalDate.parse(it, formatter) }
    } catch (e: Exception) {
        null
    }
}
