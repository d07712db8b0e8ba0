package com.taltelin.mobile.usageanalytics.android

import java.io.EOFException

/**
 * Callback function for removing sent analytics events from the internal queue so they don't get
 * sent again in the next batch.
 */
internal class RemoveSentEvents(private val callback: SendAnalyticEventsCallback) : () -> Unit {
    override fun invoke() {
        synchronized(callback.scheduler.queue) {
            try {
                // Removes as many events as the callback sent, counted from the queue head.
                callback.scheduler.queue.remove(callback.events.size)
            } catch (e: EOFException) {}

            // Events left over past the batch, or added during the send, go out straight away
            // instead of waiting for a delay.
            if (callback.scheduler.queue.size() > 0) {
                callback.scheduler.sendAnalyticEventsNow()
            }
        }
    }
}
