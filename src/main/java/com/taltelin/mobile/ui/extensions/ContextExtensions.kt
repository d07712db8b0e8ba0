package com.taltelin.mobile.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The colour resource [colorRes] for this context's theme.
 */
@ColorInt
fun Context.toColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * Whether the device can place phone calls.
 */
fun Context.hasTelephony(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

/**
 * Colours the status bar.
 */
fun Activity.setStatusBarColor(@ColorInt color: Int) {
    window.statusBarColor = color
}
