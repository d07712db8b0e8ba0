package com.taltelin.mobile.ui.util

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores a click coming within a second of the last one it let
 * through, so a double tap does not run [onSafeClick] twice.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener(onSafeClick))
}

private class SafeClickListener(private val onSafeClick: (View) -> Unit) : View.OnClickListener {

    private var lastClickTime: Long? = null

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < SAFE_CLICK_INTERVAL_MS) {
            return
        }
        lastClickTime = now
        onSafeClick(view)
    }

    companion object {
        private const val SAFE_CLICK_INTERVAL_MS = 1000L
    }
}
