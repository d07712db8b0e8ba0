package com.taltelin.mobile.returns.utility

/**
 * ReturnsErrorDescription object maintains error descriptions
 * for analytics reporting
 */
object ReturnsErrorDescription {

    /**
     * These strings are sent as analytics values, so editing them changes reported data.
     */
    const val NoReasonSelected = "no return reason selected"

    const val ErrorDuringSubmission = "error during submission network call"
}
