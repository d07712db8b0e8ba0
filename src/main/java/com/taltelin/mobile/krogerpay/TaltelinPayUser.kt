package com.taltelin.mobile.krogerpay

import com.taltelin.mobile.context.TaltelinPreferencesManager
import javax.inject.Inject

/**
 * Whether this customer has used Taltelin Pay on this device: new until the pay screen was
 * opened once.
 */
class TaltelinPayUser @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager
) {

    val isNewUser: Boolean
        get() = !preferencesManager.getBoolean(PAY_OPENED_KEY, false)

    /** Records that the pay screen was opened. */
    fun onPayOpened() {
        preferencesManager.setBoolean(PAY_OPENED_KEY, true)
    }

    companion object {
        private const val PAY_OPENED_KEY = "TALTELIN_PAY_OPENED"
    }
}
