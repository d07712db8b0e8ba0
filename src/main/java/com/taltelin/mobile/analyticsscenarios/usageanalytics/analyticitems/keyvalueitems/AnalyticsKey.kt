package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * One reported key and its value. [key] is the name the value is reported under.
 */
sealed class AnalyticsKey(val key: String, val value: String) {

    /** The version of the scenario's shape. */
    data class ScenarioVersion(val version: String) : AnalyticsKey("scenarioVersion", version)

    /** What happened to a video, e.g. play or pause. */
    data class VideoEvent(val event: String) : AnalyticsKey("videoEvent", event)

    /** The title of a video. */
    data class VideoTitle(val title: String) : AnalyticsKey("videoTitle", title)

    /** How far a video has played, as minutes and seconds. */
    data class CurrentDuration(val duration: String) : AnalyticsKey("currentDuration", duration)

    /** How long a video is, as minutes and seconds. */
    data class TotalDuration(val duration: String) : AnalyticsKey("totalDuration", duration)
}
