/*
 * Extension helpers for the search views: one turns a phrase inside a TextView into a clickable
 * link, one bolds the parts of a suggestion around the typed text, and one hides the soft keyboard
 * once an app bar is fully collapsed.
 */
package com.taltelin.mobile.home.search.view

import android.graphics.Typeface
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.google.android.material.appbar.AppBarLayout
import com.taltelin.mobile.home.search.model.SearchItem
import com.taltelin.mobile.ui.util.GUIUtil

import java.util.Locale

import kotlin.math.abs

fun TextView.addLink(
    term: String,
    link: View.OnClickListener
) {
    // The span covers only the first occurrence of term in the current text, so term must appear
    // in the text.
    val span = SpannableString(text)
    val clickableSpan: ClickableSpan = object : ClickableSpan() {

        override fun onClick(widget: View) {
            // Resetting the selection to 0 clears the highlight the link leaves after a click, and
            // invalidate redraws it. The cast works because the text is set as SPANNABLE below.
            Selection.setSelection((widget as TextView).text as Spannable, 0)
            widget.invalidate()
            link.onClick(widget)
        }
    }
    val firstIndexOfTerm = text.toString().indexOf(term)
    span.setSpan(
        clickableSpan,
        firstIndexOfTerm,
        firstIndexOfTerm + term.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Without LinkMovementMethod, touches never reach the ClickableSpan.
    movementMethod = LinkMovementMethod.getInstance()
    this.setText(span, TextView.BufferType.SPANNABLE)
}

/**
 * Bolds the text before and after the match and leaves the match plain. For term "apple juice" and
 * searchTerm "App", the match is at 0, the first span is empty and "le juice" (3..11) turns bold.
 * Only searchTerm is lowercased, not term.
 */
fun SearchItem.toBoldSuggestion(searchTerm: String): SpannableStringBuilder {
    val text = term
    val firstIndexOfAboutTerm = text.indexOf(searchTerm.lowercase(Locale.getDefault()))
    val rawText = SpannableStringBuilder(text)

    // An empty searchTerm would match at index 0. That case and a missed match both return the
    // text unstyled.
    if (firstIndexOfAboutTerm != -1 && searchTerm.isNotEmpty()) {
        rawText.setSpan(StyleSpan(Typeface.BOLD), 0, firstIndexOfAboutTerm, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        rawText.setSpan(StyleSpan(Typeface.BOLD), firstIndexOfAboutTerm + searchTerm.length, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return rawText
}

fun AppBarLayout.hideKeyboardOnScrolling(view: View? = null) {
    addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val isEntirelyCollapsed = abs(verticalOffset) >= totalScrollRange
        if (isEntirelyCollapsed) {
            GUIUtil.hideSoftKeyboard(appBarLayout)
            view?.clearFocus()
        }
    })
}
