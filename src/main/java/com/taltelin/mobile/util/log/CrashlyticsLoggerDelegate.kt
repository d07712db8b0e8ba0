package com.taltelin.mobile.util.log

/**
 * Something that records an exception the app caught and carried on from (a non-fatal), e.g. in
 * the crash reporter.
 */
interface CrashlyticsLoggerDelegate {

    /**
     * Records the caught exception.
     */
    fun logException(throwable: Throwable)
}
