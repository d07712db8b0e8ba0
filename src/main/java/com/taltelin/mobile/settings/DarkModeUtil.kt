/*
 * Saves and reads the chosen night mode as an integer preference through TaltelinContext; when
 * nothing is stored, the getter returns -100.
 */
package com.taltelin.mobile.settings

import com.taltelin.mobile.context.TaltelinContext

object DarkModeUtil {
    private const val PREFERENCE_MODE_NIGHT = "MODE_NIGHT"
    private const val MODE_NIGHT_NONE = -100

    fun setPreferenceNightMode(taltelinContext: TaltelinContext, nightMode: Int) {
        taltelinContext.preferencesManager.setInteger(PREFERENCE_MODE_NIGHT, nightMode)
    }

    fun getPreferenceNightMode(taltelinContext: TaltelinContext): Int {
        return taltelinContext.preferencesManager.getInteger(PREFERENCE_MODE_NIGHT, MODE_NIGHT_NONE)
    }
}
