package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.StringUtil

import kotlin.jvm.JvmField

/**
 * Analytics scenario for video analytics
 *
 * @property pageName A constant key-value of the page name
 * @property videoEvent Indicates the video event.
 * @property videoTitle Title of the video
 * @property currentDurationInSeconds Current point of a video
 * @property totalDurationInSeconds Video length
 * @property version Version of the scenario
 */
data class VideoInteractionsScenario(
    @JvmField val pageName: AnalyticsPageName,
    val videoEvent: VideoEvent,
    val videoTitle: String,
    val currentDurationInSeconds: Int,
    val totalDurationInSeconds: Int
) : Scenario {
    /**
     * Body properties are built once from the constructor values and are left out of equals,
     * hashCode and toString; copy() rebuilds them.
     */
    @JvmField val version = AnalyticsKey.ScenarioVersion("0.1.0")
    @JvmField val event = EventName.VideoEvent
    @JvmField val component = ComponentName.Tutorial
    @JvmField val usageContext = UsageContext.VideoEvent
    /**
     * Reports the event's string value rather than the VideoEvent object.
     */
    @JvmField val videoEventType = AnalyticsKey.VideoEvent(videoEvent.value)
    @JvmField val title = AnalyticsKey.VideoTitle(videoTitle)
    /**
     * Durations are reported as minutes-and-seconds text; the raw second counts stay available as
     * constructor properties.
     */
    @JvmField val currentDuration =
        AnalyticsKey.CurrentDuration(StringUtil.convertToMMSSFormat(currentDurationInSeconds))
    @JvmField val totalDuration =
        AnalyticsKey.TotalDuration(StringUtil.convertToMMSSFormat(totalDurationInSeconds))
}
