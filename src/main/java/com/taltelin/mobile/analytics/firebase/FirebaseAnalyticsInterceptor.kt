package com.taltelin.mobile.analytics.firebase

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.taltelin.mobile.analytics.firebase.scenario.FirebaseScenario
import javax.inject.Inject

/**
 * Logs the app's Firebase events (the Taltelin Pay steps) to Firebase Analytics.
 */
class FirebaseAnalyticsInterceptor @Inject constructor() {

    fun logEvent(scenario: FirebaseScenario, context: Context) {
        FirebaseAnalytics.getInstance(context).logEvent(scenario.eventName, null)
    }
}
