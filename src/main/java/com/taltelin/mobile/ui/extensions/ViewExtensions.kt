package com.taltelin.mobile.ui.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Draws the view, as it is laid out now, into a new bitmap. A view not yet laid out is measured
 * at its own wanted size first; a view with no size gives null.
 */
fun View.toBitmap(): Bitmap? {
    if (width == 0 || height == 0) {
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }
    if (width == 0 || height == 0) {
        return null
    }
    return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }
}

/**
 * Shows the view when [condition] holds, otherwise hides it with GONE.
 */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * Makes a tap on this view act as a tap on [target].
 */
fun View.forwardClicksTo(target: View) {
    setOnClickListener { target.performClick() }
}
