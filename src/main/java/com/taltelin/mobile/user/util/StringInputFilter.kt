package com.taltelin.mobile.user.util

import android.text.InputFilter
import android.text.Spanned

/**
 * An input filter that keeps the characters of [blockedCharacters] out of a text field, e.g.
 * `StringInputFilter("<>")`.
 */
class StringInputFilter(private val blockedCharacters: String) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val typed = source.subSequence(start, end)
        if (typed.none { it in blockedCharacters }) {
            // Keep the input as it is.
            return null
        }
        return typed.filterNot { it in blockedCharacters }
    }
}
