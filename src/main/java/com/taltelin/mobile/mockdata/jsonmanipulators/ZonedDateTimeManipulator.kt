package com.taltelin.mobile.mockdata.jsonmanipulators

import com.taltelin.mobile.mockdata.model.adjustTime
import org.threeten.bp.ZonedDateTime

/**
 * This class will be responsible for changing JSON ZonedDateTime's to the desired representation.
 */
internal object ZonedDateTimeManipulator : JsonManipulator {

    /**
     * Accepted pattern to be used. Basically the json text string will be split by positions in the string, Allowing
     * for automagic methods to change the values of the JSON on the fly.
     *
     *                             Need to adjust?    Adjust by how long?  Adjustment Direction?  Measure of Time?
     *                                     |                   |                  |              |
     * Backticks are not part of the test, and are only shown to denote the string section; provided as Example Only.
     *
     *  "`#[DATE#|`0`|+-|`DAYS|WEEKS|MONTHS|YEARS`|`+-|DAYS|WEEKS|MONTHS|YEARS`#DATE]#`"
     */

    /**
     * Start Pattern to denote the start of where this Manipulator Should be used withing text files.
     */
    override val patternStart = "#[DATE"

    /**
     * End Pattern to denote the end of where this Manipulator Should be used withing text files.
     */
    override val patternEnd = "DATE]#"

    /**
     * this is the main driver to process the pattern into the processed text for alteration within the file at runtime.
     */
    override fun processPattern(pattern: String): String {
        val patternList = pattern.split(*charArrayOf('|'))

        val needToAdjust = patternList[1].toLongOrNull() ?: 0L

        //No Changes are necessary. Return current time.
        if (needToAdjust == 0L) {
            return ZonedDateTime.now().toString()
        }
        val adjustByTime = patternList[2]

        val temporalUnit = patternList[3]

        return ZonedDateTime.now().adjustTime(
            adjustByTime,
            temporalUnit,
            needToAdjust
        ).toString()
    }
}
