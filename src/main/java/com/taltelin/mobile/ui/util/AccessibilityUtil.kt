package com.taltelin.mobile.ui.util

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager

/**
 * Helpers for users of accessibility services.
 */
object AccessibilityUtil {

    /**
     * True when an accessibility service is on.
     */
    @JvmStatic
    fun isAccessibilityModeEnabled(context: Context): Boolean =
        accessibilityManager(context).isEnabled

    /**
     * Has the accessibility service speak [text] now, cutting off what it is saying. Does nothing
     * when no accessibility service is on.
     */
    @JvmStatic
    fun announcementNow(context: Context, view: View, text: CharSequence) {
        val manager = accessibilityManager(context)
        if (manager.isEnabled) {
            manager.interrupt()
            view.announceForAccessibility(text)
        }
    }

    /**
     * True when a spoken-feedback service (a screen reader) is on.
     */
    @JvmStatic
    fun isSpokenFeedbackAccessibilityModeEnabled(context: Context): Boolean =
        accessibilityManager(context)
            .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
            .isNotEmpty()

    /**
     * Has the screen reader, if one is on, read [text] out through [view]. A null view does
     * nothing.
     */
    @JvmStatic
    fun announcement(view: View?, text: CharSequence) {
        view?.announceForAccessibility(text)
    }

    private fun accessibilityManager(context: Context): AccessibilityManager =
        context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
}
