package com.taltelin.mobile.ui.util

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat

/**
 * Text helpers for screens that mix styled and plain text.
 */
object TextUtils {

    /**
     * [html] turned into styled text.
     */
    @JvmStatic
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    /**
     * [text] with the [length] characters from [start] coloured [color]; the range is cut to the
     * text's end.
     */
    @JvmStatic
    fun colorText(text: CharSequence, start: Int, length: Int, @ColorInt color: Int): CharSequence {
        val spannable = SpannableString(text)
        val from = start.coerceIn(0, text.length)
        val to = (start + length).coerceIn(from, text.length)
        spannable.setSpan(ForegroundColorSpan(color), from, to, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
