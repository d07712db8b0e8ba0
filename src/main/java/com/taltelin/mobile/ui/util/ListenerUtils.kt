package com.taltelin.mobile.ui.util

import android.view.View
import com.taltelin.mobile.ui.util.setSafeOnClickListener as setSafeClickListener

/**
 * Click listeners that let through only one click in a short while, so a double tap does not act
 * twice; usable as `ListenerUtils.setSafeOnClickListener(view) { }` or, imported, as an extension.
 */
object ListenerUtils {

    /**
     * Sets on [view] a click listener that ignores a click coming within a second of the last
     * one it let through.
     */
    @JvmStatic
    fun setSafeOnClickListener(view: View, onSafeClick: (View) -> Unit) {
        view.setSafeClickListener(onSafeClick)
    }

    /**
     * Sets a click listener that ignores a click coming within a second of the last one it let
     * through.
     */
    @JvmName("setSafeOnClickListenerOnView")
    fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
        setSafeClickListener(onSafeClick)
    }
}
