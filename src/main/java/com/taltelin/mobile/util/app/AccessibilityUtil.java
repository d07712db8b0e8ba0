package com.taltelin.mobile.util.app;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * Helpers for screen readers.
 */
public final class AccessibilityUtil {

    private AccessibilityUtil() {
    }

    /**
     * Has the screen reader, if one is on, read the text out through the view. A null view does
     * nothing.
     */
    public static void announcement(@Nullable View view, CharSequence text) {
        if (view != null) {
            view.announceForAccessibility(text);
        }
    }
}
