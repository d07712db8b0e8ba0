package com.taltelin.mobile.onboarding.features.push

import android.content.Context
import com.taltelin.mobile.context.TaltelinContext

/**
 * The push notifications onboarding's record of the customer GUID that the device's push channel
 * was mapped to.
 */
object PushNotificationsOnboardingHelper {

    private const val PREFERENCES_NAME = "push_notifications_onboarding"
    private const val KEY_MAPPED_GUID = "mapped_guid"

    /** The GUID the push channel is mapped to; null while none is. */
    @JvmStatic
    fun getMappedGuid(taltelinContext: TaltelinContext): String? =
        taltelinContext.applicationContext
            .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(KEY_MAPPED_GUID, null)
}
