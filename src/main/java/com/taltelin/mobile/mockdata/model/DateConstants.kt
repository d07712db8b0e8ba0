package com.taltelin.mobile.mockdata.model

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime

/** This constant represents a point in the future. */
const val FUTURE = "FUTURE"

/** This constant represents a point in the past. */
const val PAST = "PAST"

/** This constant represents a minute. */
const val MINUTE = "MINUTE"

/** This constant represents an hour. */
const val HOUR = "HOUR"

/** This constant represents a day. */
const val DAY = "DAY"

/** This constant represents a month. */
const val MONTH = "MONTH"

/** This constant represents a year. */
const val YEAR = "YEAR"

/**
 * Given direction and amount will adjust the dateTime.
 * @param direction this determines if the time will be adjust to the future or past.
 * @param measure this specifies what measurement should we use to adjust the time.
 * @param amount this specifies the amount we need to adjust the time by. For example, one
 * year.
 */
fun ZonedDateTime.adjustTime(
  direction: String,
  measure: String,
  amount: Long
): ZonedDateTime {
  // Direction and measure are matched by exact, case-sensitive equality. Any other value returns
  // the receiver unchanged, so a typo fails silently.
  return if (direction == FUTURE) {
    when (measure) {
      // Month and year steps clamp to the month end: Jan 31 plus one MONTH gives Feb 28 or 29.
      YEAR -> plusYears(amount)
      MONTH -> plusMonths(amount)
      DAY -> plusDays(amount)
      // Hour and minute steps add elapsed time on the timeline, so across a daylight-saving change
      // the wall-clock hour shifts.
      HOUR -> plusHours(amount)
      MINUTE -> plusMinutes(amount)
      else -> this
    }
  } else if (direction == PAST) {
    when (measure) {
      YEAR -> minusYears(amount)
      MONTH -> minusMonths(amount)
      DAY -> minusDays(amount)
      HOUR -> minusHours(amount)
      MINUTE -> minusMinutes(amount)
      else -> this
    }
  } else {
    this
  }
}

/**
 * Given direction and amount will adjust the date.
 * @param direction this determines if the time will be adjust to the future or past.
 * @param measure this specifies what measurement should we use to adjust the time.
 * @param amount this specifies the amount we need to adjust the time by. For example, one
 * year.
 */
fun LocalDate.adjustTime(
  direction: String,
  measure: String,
  amount: Long
): LocalDate {
  return if (direction == FUTURE) {
    // HOUR and MINUTE leave a LocalDate unchanged.
    when (measure) {
      YEAR -> plusYears(amount)
      MONTH -> plusMonths(amount)
      DAY -> plusDays(amount)
      else -> this
    }
  } else if (direction == PAST) {
    when (measure) {
      YEAR -> minusYears(amount)
      MONTH -> minusMonths(amount)
      DAY -> minusDays(amount)
      else -> this
    }
  } else {
    this
  }
}

/**
 * Given direction and amount will adjust the time.
 * @param direction this determines if the time will be adjust to the future or past.
 * @param measure this specifies what measurement should we use to adjust the time.
 * @param amount this specifies the amount we need to adjust the time by. For example, one
 * hour.
 */
fun LocalTime.adjustTime(
  direction: String,
  measure: String,
  amount: Long
): LocalTime {
  return if (direction == FUTURE) {
    // LocalTime wraps at midnight: 23:00 plus two HOUR gives 01:00. DAY and larger measures are
    // ignored.
    when (measure) {
      HOUR -> plusHours(amount)
      MINUTE -> plusMinutes(amount)
      else -> this
    }
  } else if (direction == PAST) {
    when (measure) {
      HOUR -> minusHours(amount)
      MINUTE -> minusMinutes(amount)
      else -> this
    }
  } else {
    this
  }
}
