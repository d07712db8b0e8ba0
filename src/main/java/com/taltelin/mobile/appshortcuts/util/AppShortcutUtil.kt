package com.taltelin.mobile.appshortcuts.util

import androidx.core.content.pm.ShortcutManagerCompat
import com.taltelin.mobile.context.TaltelinContext

/**
 * Keeps the launcher's app shortcuts in line with the bootstrap features.
 */
object AppShortcutUtil {

    /**
     * Called after new bootstrap features are cached. The app publishes no dynamic shortcuts for
     * any feature, so any left from before are removed.
     */
    @JvmStatic
    fun updateShortcutsOnBootStrap(taltelinContext: TaltelinContext) {
        val context = taltelinContext.applicationContext
        if (ShortcutManagerCompat.getDynamicShortcuts(context).isNotEmpty()) {
            ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        }
    }
}
