package com.taltelin.mobile.util

import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import javax.inject.Inject

/**
 * Sets the screen brightness of an activity's window, e.g. to the maximum while a code is shown
 * for scanning.
 */
class AppBrightnessAdopter @Inject constructor() {

    /**
     * The brightness a window can be set to.
     */
    enum class BrightnessLevel(val windowBrightness: Float) {
        /** Full brightness, whatever the device setting. */
        Maximum(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL),

        /** The device's own brightness setting. */
        Standard(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE)
    }

    /**
     * Sets the brightness of the activity's window; a null activity does nothing.
     */
    fun setScreenBrightness(activity: AppCompatActivity?, level: BrightnessLevel) {
        val window = activity?.window ?: return
        val attributes = window.attributes
        attributes.screenBrightness = level.windowBrightness
        window.attributes = attributes
    }
}
