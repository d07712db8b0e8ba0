package com.taltelin.mobile.usageanalytics.android

import com.taltelin.mobile.usageanalytics.AnalyticEvent
import com.taltelin.mobile.usageanalytics.AnalyticSubscriber
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueue

/**
 * @param queue the holder of our analytic events for this subscriber
 * @param scheduler the scheduler engine used by this subscriber
 * @param batchingEnabled whether or not this subscriber should wait for a certain number of events before attempting to submit batches
 * @param batchSizeLimit the minimum number of events to wait for so that a batch submission is possible
 */
class TaltelinMobileAnalyticPublisher(private val queue: TaltelinMobileAnalyticQueue,
                                    private val scheduler: TaltelinMobileAnalyticScheduler,
                                    private val batchingEnabled: Boolean,
                                    private val batchSizeLimit: Int) : AnalyticSubscriber {

    /**
     * Sends whatever is already in the queue at start-up, without waiting for a new event.
     */
    override fun initialize() = scheduler.sendAnalyticEventsNow()

    /**
     * Locks on the queue, which the scheduler and RemoveSentEvents also lock on. This way the size
     * check sees the event just added.
     */
    override fun onNewAnalyticEvent(event: AnalyticEvent) = synchronized(queue) {
        queue.addEvent(event.toClickstreamMap())
        when {
            !batchingEnabled  -> scheduler.sendAnalyticEventsNow()
            // Below the limit the send is only delayed. Each delayed schedule cancels the pending
            // one, so steady events keep pushing the send back.
            queue.size() >= batchSizeLimit -> scheduler.sendAnalyticEventsNow()
            else -> scheduler.sendAnalyticEventsDelayed()
        }
    }

    companion object {
        const val DEFAULT_BATCH_LIMIT = 10
    }
}
