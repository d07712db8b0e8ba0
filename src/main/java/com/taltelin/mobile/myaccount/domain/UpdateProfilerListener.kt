/*
 * Relays the result of a profile update from the service handler to SmsPreferencesActivity and
 * ignores the success bundle.
 */
package com.taltelin.mobile.myaccount.domain

import android.os.Bundle

import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesActivity
import com.taltelin.mobile.service.ServiceHandlerListener

class UpdateProfilerListener : ServiceHandlerListener<SmsPreferencesActivity> {

    override fun onSuccess(currentActivity: SmsPreferencesActivity, bundle: Bundle) {
        currentActivity.onUpdateProfilerSuccess()
    }

    override fun onError(currentActivity: SmsPreferencesActivity, errorMsg: String) {
        // Unlike the mobile-number listener, this one hands the error text on to the activity.
        currentActivity.onUpdateProfilerError(errorMsg)
    }

    override fun onAfterHandleMessage(currentActivity: SmsPreferencesActivity,
                                      bundle: Bundle) {
        // Not Used.
    }
}
