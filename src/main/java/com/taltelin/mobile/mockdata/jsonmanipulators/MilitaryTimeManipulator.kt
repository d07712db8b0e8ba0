package com.taltelin.mobile.mockdata.jsonmanipulators

import com.taltelin.mobile.mockdata.model.adjustTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * This class will be responsible for changing JSON Times strings to 24 hour military time display.
 */
internal object MilitaryTimeManipulator : JsonManipulator {
    /**
     * Format used when rendering the time.
     */
    private const val TIME_FORMAT = "HH:mm"

    /**
     * Accepted pattern to be used. Basically the json text string will be split by positions in the string, Allowing
     * for automagic methods to change the values of the JSON on the fly.
     *
     *                             Need to adjust?    Adjust by how long?  Adjustment Direction?  Measure of Time?
     *                                     |                   |                  |              |
     * Backticks are not part of the test, and are only shown to denote the string section; provided as Example Only.
     *
     *  "`#[MILITARYTIME#|`0`|+-|`DAYS|WEEKS|MONTHS|YEARS`|`+-|DAYS|WEEKS|MONTHS|YEARS`#MILITARYTIME]#`"
     */

    /**
     * Start Pattern to denote the start of where this Manipulator Should be used withing text files.
     */
    override val patternStart = "#[MILITARYTIME"

    /**
     * End Pattern to denote the end of where this Manipulator Should be used withing text files.
     */
    override val patternEnd = "MILITARYTIME]#"

    /**
     * this is the main driver to process the pattern into the processed text for alteration within the file at runtime.
     */
    override fun processPattern(pattern: String): String {
        val patternList = pattern.split(*charArrayOf('|'))

        val needToAdjust = patternList[1].toLongOrNull() ?: 0L

        //No Changes are necessary. Return current time.
        if (needToAdjust == 0L) {
            return LocalTime.now().format(DateTimeFormatter.ofPattern(TIME_FORMAT))
        }

        val adjustByTime = patternList[2]

        val temporalUnit = patternList[3]

        return LocalTime.now().adjustTime(
            adjustByTime,
            temporalUnit,
            needToAdjust
        ).format(DateTimeFormatter.ofPattern(TIME_FORMAT))
    }
}
