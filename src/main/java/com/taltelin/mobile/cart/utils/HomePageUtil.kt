package com.taltelin.mobile.cart.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a placed order's date and window for the home screen's pending-order card. Dates come
 * as "yyyy-MM-dd" and times as "HH:mm" or "HH:mm:ss"; text that does not parse throws
 * [ParseException].
 */
object HomePageUtil {

    private const val DATE_PATTERN = "yyyy-MM-dd"

    /** "Wed, Dec 16, 9:00 AM - 10:00 AM" */
    @JvmStatic
    @Throws(ParseException::class)
    fun getTimeForPostOrderHomeDisplay(date: String, beginTime: String, endTime: String): String =
        "${format(parseDate(date), "EEE, MMM d")}, " +
            "${format(parseTime(beginTime), "h:mm a")} - ${format(parseTime(endTime), "h:mm a")}"

    /** "Wednesday, December 16, 9:00 AM to 10:00 AM", as read aloud. */
    @JvmStatic
    @Throws(ParseException::class)
    fun formatTimeForAccessibility(date: String, beginTime: String, endTime: String): String =
        "${format(parseDate(date), "EEEE, MMMM d")}, " +
            "${format(parseTime(beginTime), "h:mm a")} to ${format(parseTime(endTime), "h:mm a")}"

    /** "Wednesday, December 16" */
    @JvmStatic
    @Throws(ParseException::class)
    fun getDateForPostOrderHomeDisplay(date: String): String =
        format(parseDate(date), "EEEE, MMMM d")

    /** "Wed, Dec 16": the pickup day, until which the order can still be changed. */
    @JvmStatic
    @Throws(ParseException::class)
    fun getPickupModifiableDateForPostOrderHomeDisplay(date: String): String =
        format(parseDate(date), "EEE, MMM d")

    private fun parseDate(date: String): Date =
        SimpleDateFormat(DATE_PATTERN, Locale.US).apply { isLenient = false }.parse(date)
            ?: throw ParseException(date, 0)

    private fun parseTime(time: String): Date {
        val pattern = if (time.count { it == ':' } == 2) "HH:mm:ss" else "HH:mm"
        return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(time)
            ?: throw ParseException(time, 0)
    }

    private fun format(date: Date, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).format(date)
}
