package com.taltelin.mobile.usageanalytics

/**
 * Receives the [AnalyticEvent]s that the [AnalyticManager] tracks, e.g. to send them on.
 */
interface AnalyticSubscriber {

    /**
     * Called once when the analytic manager starts.
     */
    fun initialize()

    /**
     * Called for each tracked event, with the shared metadata already added.
     */
    fun onNewAnalyticEvent(event: AnalyticEvent)
}
