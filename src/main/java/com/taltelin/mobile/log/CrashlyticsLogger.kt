package com.taltelin.mobile.log

import com.crashlytics.android.Crashlytics
import com.taltelin.mobile.util.log.CrashlyticsLoggerDelegate
import javax.inject.Inject

/**
 * Records the exceptions the app caught and carried on from in Crashlytics.
 */
class CrashlyticsLogger @Inject constructor() : CrashlyticsLoggerDelegate {

    override fun logException(throwable: Throwable) {
        Crashlytics.logException(throwable)
    }
}
