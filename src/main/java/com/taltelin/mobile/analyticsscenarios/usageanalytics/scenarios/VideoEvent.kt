package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/**
 * What happened to a video. [value] is what is reported.
 */
sealed class VideoEvent(val value: String) {

    /** The video started playing. */
    object Start : VideoEvent("start")

    /** The video reached its middle. */
    object Fifty : VideoEvent("50%")

    /** The video played to its end. */
    object Complete : VideoEvent("complete")
}
