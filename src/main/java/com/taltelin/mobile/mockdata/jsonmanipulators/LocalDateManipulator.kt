package com.taltelin.mobile.mockdata.jsonmanipulators

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.mockdata.model.adjustTime
import org.threeten.bp.LocalDate

/**
 * This class will be responsible for changing JSON LocalDate's to the desired representation.
 */
internal object LocalDateManipulator : JsonManipulator {

    /**
     * Accepted pattern to be used. Basically the json text string will be split by positions in the string, Allowing
     * for automagic methods to change the values of the JSON on the fly.
     *
     *                             Need to adjust?    Adjust by how long?  Adjustment Direction?  Measure of Time?
     *                                     |                   |                  |              |
     * Backticks are not part of the test, and are only shown to denote the string section; provided as Example Only.
     *
     *  "`#[LOCALDATE#|`0`|+-|`DAYS|WEEKS|MONTHS|YEARS`|`+-|DAYS|WEEKS|MONTHS|YEARS`#LOCALDATE]#`"
     */

    /**
     * Start Pattern to denote the start of where this Manipulator Should be used withing text files.
     */
    override val patternStart = "#[LOCALDATE"

    /**
     * End Pattern to denote the end of where this Manipulator Should be used withing text files.
     */
    override val patternEnd = "LOCALDATE]#"

    /**
     * this is the main driver to process the pattern into the processed text for alteration within the file at runtime.
     */
    override fun processPattern(pattern: String): String {

        val patternList = pattern.split(*charArrayOf('|'))

        val needToAdjust = patternList[1].toLongOrNull() ?: 0L

        //No Changes are necessary. Return current time and date.
        if (needToAdjust == 0L) {
            return getTime().toString()
        }

        val adjustByTime = patternList[2]

        val temporalUnit = patternList[3]

        return getTime().adjustTime(
            adjustByTime,
            temporalUnit,
            needToAdjust
        ).toString()
    }

    /**
     * Simple function visibility made public during testing to be sure it runs. No business logic.
     */
    @VisibleForTesting
    fun getTime(): LocalDate {
        return LocalDate.now()
    }
}
