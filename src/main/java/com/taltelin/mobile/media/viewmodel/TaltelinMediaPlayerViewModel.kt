/*
 * Sends tutorial video analytics and holds the player's playback state. The start, finish and
 * halfway calls all pass through one private sender. That sender wraps the event, a fixed page and
 * label, and the current and total times in a scenario for the analytics manager. Only the halfway
 * check converts its millisecond inputs to whole seconds before sending.
 */
package com.taltelin.mobile.media.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.VideoEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.VideoInteractionsScenario
import javax.inject.Inject

/**
 * This view model is responsible for interacting with the analytics manager to send video
 * interaction scenarios
 */
class TaltelinMediaPlayerViewModel @Inject constructor(private val analyticsManager: AnalyticsManager) : ViewModel() {

    /**
     * Playback state the caller reads and writes. The defaults start playing right away, not in
     * full screen, from position zero of window zero.
     */
    var videoUrl: Uri? = null
    var playWhenReady: Boolean = true
    var playInFullScreen: Boolean = false
    var resumePosition: Long = 0
    var resumeWindow: Int = 0

    companion object {
        const val FIFTY_PERCENT = 50
        const val PERCENTAGE = 100
        const val ONE_SECOND = 1000
    }

    fun sendStartVideoAnalytic(duration: Int) {
        sendVideoAnalytic(VideoEvent.Start, totalDuration = duration)
    }

    /**
     * Completion reports the duration as both current and total, since a finished video sits at
     * its end.
     */
    fun sendVideoFinishedAnalytic(duration: Int) {
        sendVideoAnalytic(VideoEvent.Complete, duration, duration)
    }

    private fun sendVideoHalfwayAnalytic(position: Int, duration: Int) {
        sendVideoAnalytic(VideoEvent.Fifty, currentDuration = position, totalDuration = duration)
    }

    /**
     * Current and total default to zero, so the start event carries only the total.
     */
    private fun sendVideoAnalytic(videoEvent: VideoEvent, currentDuration: Int = 0, totalDuration: Int = 0) {
        analyticsManager.sendScenarioAnalytics(
            VideoInteractionsScenario(
                AnalyticsPageName.ScanBagGo.Tutorial,
                videoEvent,
                "scan bag go tutorial",
                currentDuration,
                totalDuration
            )
        )
    }

    /**
     * Sends the halfway event on every call where playback is at or past half, so repeated calls
     * after that point send it again. For example, 31000 of 60000 ms gives 51.67 percent, which
     * sends position 31 and duration 60. A zero duration gives NaN at position zero, returning
     * false, and infinity otherwise, returning true.
     */
    fun checkIfAtFifty(currentPosition: Double, contentDuration: Double): Boolean {
        val currentPercentage = (currentPosition / contentDuration) * PERCENTAGE
        if (currentPercentage >= FIFTY_PERCENT) {
            sendVideoHalfwayAnalytic(
                position = (currentPosition / ONE_SECOND).toInt(),
                duration = (contentDuration / ONE_SECOND).toInt()
            )
        }
        return currentPercentage >= FIFTY_PERCENT
    }
}
