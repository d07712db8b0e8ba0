package com.taltelin.mobile.util.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The current time and the formatting of dates for display.
 */
object DateTimeUtil {

    /**
     * The date as the app usually shows it, e.g. "03/07/2024".
     */
    private const val NORMAL_DISPLAY_PATTERN = "MM/dd/yyyy"

    /**
     * Milliseconds since the epoch, now.
     */
    @JvmStatic
    fun getCurrentTimeInMillis(): Long = System.currentTimeMillis()

    /**
     * The current date and time.
     */
    @JvmStatic
    fun getCurrentDate(): Date = Date(getCurrentTimeInMillis())

    /**
     * The date in the normal display form, e.g. "03/07/2024".
     */
    @JvmStatic
    fun formatWithNormalDisplay(date: Date): String =
        SimpleDateFormat(NORMAL_DISPLAY_PATTERN, Locale.US).format(date)

    /**
     * Whole hours from [from] to [to]; negative when [to] is earlier.
     */
    @JvmStatic
    fun getDifferenceInHours(from: Calendar, to: Calendar): Long =
        TimeUnit.MILLISECONDS.toHours(to.timeInMillis - from.timeInMillis)

    /**
     * The text with every [placeholder] replaced by [date] written with [format].
     */
    @JvmStatic
    fun putCurrentDateIntoText(text: String, date: Date, placeholder: String, format: DateFormat): String =
        text.replace(placeholder, format.format(date))
}
