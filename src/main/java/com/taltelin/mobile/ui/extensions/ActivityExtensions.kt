package com.taltelin.mobile.ui.extensions

import android.app.Activity
import android.graphics.Color
import androidx.annotation.DrawableRes

/**
 * Makes [background] the background of the whole screen: the window's background, which also
 * shows through the status bar, made transparent.
 */
fun Activity.setFullScreenBackground(@DrawableRes background: Int) {
    window.setBackgroundDrawableResource(background)
    window.statusBarColor = Color.TRANSPARENT
}
