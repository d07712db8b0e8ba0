package com.taltelin.mobile.mypurchases.common.model

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Represents a current order window
 *
 * @property beginTime - the local time that the window begins at
 * @property endTime - the local time that the window ends at
 * @property zuluBeginDateTime - the Zulu time for the current date and the start of the window
 * @property zuluEndDateTime - the Zulu time for the current date and the end of the window
 */
data class OrderWindow(
    val date: LocalDate,
    val beginTime: LocalTime,
    val endTime: LocalTime,
    val zuluBeginDateTime: ZonedDateTime,
    val zuluEndDateTime: ZonedDateTime
) {
    /**
     * Shows the time customers may arrive, not the window start: a 2:00 PM begin with the
     * 15-minute allowance gives "1:45PM".
     */
    val windowBeginDisplayText: String = beginTime.minusMinutes(EARLY_PICKUP_ALLOWANCE_MINUTES).format(
        DateTimeFormatter.ofPattern("h:mma")
    )

    /**
     * @return true if the order window is today or has begun, false otherwise
     */
    fun isDayOfOrder(): Boolean =
        zuluBeginDateTime.toLocalDate() == getNowAsZulu().toLocalDate() ||
            zuluBeginDateTime.toLocalDate().isBefore(getNowAsZulu().toLocalDate())

    /**
     * @return true if the window begins within the early pickup allowance or has already begun, false otherwise
     */
    fun isInWindow(): Boolean =
        zuluBeginDateTime.minusMinutes(EARLY_PICKUP_ALLOWANCE_MINUTES).isBefore(getNowAsZulu())

    /**
     * Current time in UTC, so the date and instant checks use the same zone as zuluBeginDateTime;
     * dates can differ from the local calendar day.
     */
    private fun getNowAsZulu(): ZonedDateTime =
        ZonedDateTime.now().withZoneSameInstant(ZoneId.of("Z"))

    companion object {
        // Used by both the display text and isInWindow, so changing it moves both together.
        private const val EARLY_PICKUP_ALLOWANCE_MINUTES: Long = 15
    }
}
