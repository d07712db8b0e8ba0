/*
 * Forwards the result of a mobile-number update from the service handler to
 * SmsPreferencesActivity. The bundle and the error text are ignored, so the activity learns only
 * whether the update succeeded.
 */
package com.taltelin.mobile.myaccount.domain

import android.os.Bundle

import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesActivity
import com.taltelin.mobile.service.ServiceHandlerListener

class UpdateMobileNumberListener : ServiceHandlerListener<SmsPreferencesActivity> {

    override fun onSuccess(currentActivity: SmsPreferencesActivity, bundle: Bundle) {
        currentActivity.onUpdateMobileNumberSuccess()
    }

    override fun onError(currentActivity: SmsPreferencesActivity, errorMsg: String) {
        currentActivity.onUpdateMobileNumberError()
    }

    override fun onAfterHandleMessage(currentActivity: SmsPreferencesActivity, bundle: Bundle) {
        // Not Used
    }
}
