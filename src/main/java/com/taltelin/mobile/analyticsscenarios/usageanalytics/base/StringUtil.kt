package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Text helpers for reported values.
 */
object StringUtil {

    /**
     * [seconds] as minutes and seconds, e.g. 75 gives "01:15" and 3600 gives "60:00".
     */
    @JvmStatic
    fun convertToMMSSFormat(seconds: Int): String =
        String.format("%02d:%02d", seconds / 60, seconds % 60)
}
