package com.taltelin.mobile.components.extensions

import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Formats the hour portion of time in 12-hour format with AM or PM. E.g. 2PM
 * @receiver the LocalTime
 * @return a formatted string
 */
fun LocalTime.formatHourAMPM(): String = format(DateTimeFormatter.ofPattern("ha"))

/**
 * Parse a LocalTime in ISO format, or null
 * @receiver the maybe time, or null
 * @return a LocalTime or null if provided text was null
 */
fun CharSequence?.parseLocalTimeOrNull(): LocalTime? {
    // Parses ISO text such as "14:30". Unlike parseLocalDateOrNull, unparseable text throws
    // instead of returning null.
    return this?.let(LocalTime::parse)
}
