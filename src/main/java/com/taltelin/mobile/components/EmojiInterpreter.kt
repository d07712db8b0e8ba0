package com.taltelin.mobile.components

import com.taltelin.mobile.context.TaltelinContext

/**
 * Turns the grocery emoji in a search term into the words they stand for, so a search for
 * "🍎" looks for apples. Other text is kept as it is.
 */
class EmojiInterpreter(@Suppress("UNUSED_PARAMETER") taltelinContext: TaltelinContext) {

    /**
     * [query] with each known emoji replaced by its word, set apart from its neighbours by
     * single spaces.
     */
    fun interpret(query: String): String {
        var result = query
        for ((emoji, word) in EMOJI_WORDS) {
            if (result.contains(emoji)) {
                result = result.replace(emoji, " $word ")
            }
        }
        return result.replace(MULTIPLE_SPACES, " ")
    }

    private companion object {
        val MULTIPLE_SPACES = Regex(" {2,}")

        val EMOJI_WORDS = linkedMapOf(
            "\uD83C\uDF4E" to "apple",
            "\uD83C\uDF4F" to "green apple",
            "\uD83C\uDF4C" to "banana",
            "\uD83C\uDF47" to "grapes",
            "\uD83C\uDF53" to "strawberry",
            "\uD83C\uDF4A" to "orange",
            "\uD83C\uDF4B" to "lemon",
            "\uD83C\uDF49" to "watermelon",
            "\uD83C\uDF45" to "tomato",
            "\uD83E\uDD55" to "carrot",
            "\uD83E\uDD51" to "avocado",
            "\uD83E\uDD66" to "broccoli",
            "\uD83C\uDF5E" to "bread",
            "\uD83E\uDDC0" to "cheese",
            "\uD83E\uDD5A" to "eggs",
            "\uD83E\uDD5B" to "milk",
            "\uD83C\uDF57" to "chicken",
            "\uD83E\uDD69" to "steak",
            "\uD83D\uDC1F" to "fish",
            "\uD83C\uDF55" to "pizza",
            "\u2615" to "coffee",
            "\uD83C\uDF7A" to "beer",
            "\uD83C\uDF77" to "wine"
        )
    }
}
