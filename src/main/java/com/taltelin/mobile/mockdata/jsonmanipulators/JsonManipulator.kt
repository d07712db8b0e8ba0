package com.taltelin.mobile.mockdata.jsonmanipulators

/**
 *  This Interface is to define the methods needed to manipulating json files during injection/pattern stage.
 */
interface JsonManipulator {
    /**
     * Method to handle the replacing and processing of the text that is found between the start and end patters.
     */
    fun process(input: String): String {
        var text = input
        //Perform multiple replacements within text as needed.  Search finds the first instance, then processes
        //and replaces the Pattern, repeating until no start pattern remains.
        while (text.contains(patternStart)) {
            //Wrap text ranging from start pattern to end pattern.  The end pattern includes '#', so we must increase
            //by the length of the end pattern minus one.
            val patternString = text.substring(
                IntRange(
                    text.indexOf(patternStart),
                    text.indexOf(patternEnd) + (patternEnd.length - 1)
                )
            )

            //Replace the original matched pattern with the results of that processing for the pattern.
            text = text.replace(
                oldValue = patternString,
                newValue = processPattern(
                    pattern = patternString.removePrefix(prefix = patternStart).removeSuffix(suffix = patternEnd)
                )
            )
        }
        return text
    }


    fun processPattern(pattern: String): String

    /**
     * Defines the text string that denotes the start of the manipulator pattern.
     */
    val patternStart: String

    /**
     * Defines the text string that denotes the end of the manipulator pattern.
     */
    val patternEnd: String

}
