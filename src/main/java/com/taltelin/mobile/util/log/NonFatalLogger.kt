package com.taltelin.mobile.util.log

/**
 * Records exceptions that the app caught and carried on from.
 */
object NonFatalLogger {

    private const val LOG_TAG = "NonFatalLogger"

    /**
     * Logs the exception and hands it to [crashlyticsLogger] to record.
     */
    @JvmStatic
    fun logNonFatalException(throwable: Throwable, crashlyticsLogger: CrashlyticsLoggerDelegate) {
        Log.e(LOG_TAG, throwable.message, throwable)
        crashlyticsLogger.logException(throwable)
    }
}
