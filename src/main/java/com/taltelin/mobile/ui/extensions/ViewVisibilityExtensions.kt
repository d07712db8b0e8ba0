package com.taltelin.mobile.ui.extensions

import android.view.View

/**
 * Shows the view when [condition] holds, otherwise hides it with GONE.
 */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}
