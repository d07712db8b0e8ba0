package com.taltelin.design.extensions

import android.view.View

/**
 * Hides the view and gives up its layout space.
 */
fun View.gone() {
    visibility = View.GONE
}

/**
 * Shows the view.
 */
fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * Hides the view but keeps its layout space.
 */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * Shows the view when [condition] holds, otherwise hides it with GONE.
 */
fun View.visibleIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * Lets the view take clicks and shows it in its enabled state.
 */
fun View.enable() {
    setEnabledState(true)
}

/**
 * Stops the view taking clicks and shows it in its disabled state.
 */
fun View.disable() {
    setEnabledState(false)
}

/**
 * Enables or disables the view; a disabled view is also not clickable, so a tap on it does
 * nothing even where a click listener is set.
 */
fun View.setEnabledState(enabled: Boolean) {
    isEnabled = enabled
    isClickable = enabled
}
