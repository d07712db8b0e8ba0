package com.taltelin.mobile.home.search.component

import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher

import com.taltelin.mobile.components.EmojiInterpreter

/**
 * Input filter for the search term that supports emoji and trims input beyond [MAX_WORD_LIMIT] words
 * or [MAX_CHAR_LIMIT] characters.
 */
public class EmpathySearchInputFilter(
    private val emojiInterpreter: EmojiInterpreter
) : InputFilter, TextWatcher {

    public companion object {
        private const val MAX_WORD_LIMIT = 8
        private const val MAX_CHAR_LIMIT = 128
    }

    /**
     * Returns null to accept the typed text as is, or a replacement to insert instead.
     */
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Empty source, as in a deletion, is accepted without any limit check.
        if (source.isEmpty()) {
            return source
        }
        var newInput = source.subSequence(start, end).toString()
        val insertingAtEnd = dstart == dest.length

        // Drops one character at a time from the end until the merged, interpreted and trimmed
        // text has at most MAX_WORD_LIMIT words. Stops when the input is empty.
        while (newInput.isNotEmpty()) {
            val queryText = newInput.getQueryText(dest.toString(), dstart, dend)
            val words = queryText.split("\\s+".toRegex())
            if (words.size > MAX_WORD_LIMIT) {
                newInput = newInput.take((newInput.length - 1).coerceAtLeast(0))
            } else {
                break
            }
        }

        val newQueryText = newInput.getQueryText(dest.toString(), dstart, dend)
        // When appending, only the room left is kept: with 120 characters already present, at most
        // 8 go in. When editing mid-text, the replaced range is returned unchanged, which cancels
        // the edit.
        if (newQueryText.length > MAX_CHAR_LIMIT) {
            val trimmedLength = MAX_CHAR_LIMIT - dest.length
            return if (insertingAtEnd) newInput.take(trimmedLength.coerceAtLeast(0)) else dest.subSequence(dstart, dend)
        }

        return if (newInput.length == source.length) {
            // If no trimming was needed, return null to accept the original input.
            null
        } else {
            // Otherwise, return the trimmed string.
            newInput
        }
    }

    /**
     * Merges this string into the [destination] from range [destinationStart] to [destinationEnd].
     * After that text will be transformed to ensure we support emoji. Then we trim.
     */
    private fun String.getQueryText(
        destination: String,
        destinationStart: Int,
        destinationEnd: Int
    ): String {
        val newText = StringBuilder(destination)
        if (destinationStart == newText.length) {
            newText.append(this)
        } else {
            newText.replace(destinationStart, destinationEnd, this)
        }
        // Limits are measured on the emoji-interpreted text after trimming, not on the raw
        // characters.
        return emojiInterpreter.interpret(newText.toString()).trim()
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // no op
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // no op
    }

    override fun afterTextChanged(s: Editable?) {
        // no op
    }
}
