package com.taltelin.mobile.usageanalytics.android

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.usageanalytics.Mockable
import com.taltelin.mobile.usageanalytics.android.api.TaltelinMobileAnalyticAPI
import com.taltelin.mobile.usageanalytics.android.api.TaltelinMobileAnalyticAPIHelper
import com.taltelin.mobile.usageanalytics.android.queue.TaltelinMobileAnalyticQueue
import java.io.EOFException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Scheduler for emitting batches of analytic events at varying times
 *
 * @param api analytic API for submitting analytic events remotely
 * @param queue queue containing analytic events
 * @param batchingEnabled whether or not batches should be submitted if possible or if events should be submitted immediately
 * @param batchSizeLimit number of events to wait to build up prior to submitting a batch
 * @param sendDelayMs number of milliseconds to wait before trying again to submit events (negative/zero value means don't wait)
 */
@Mockable
open class TaltelinMobileAnalyticScheduler(
    private val api: TaltelinMobileAnalyticAPI,
    internal val queue: TaltelinMobileAnalyticQueue,
    private val batchingEnabled: Boolean,
    private val batchSizeLimit: Int = TaltelinMobileAnalyticPublisher.DEFAULT_BATCH_LIMIT,
    internal val sendDelayMs: Long = DEFAULT_DELAY_MS,
    internal val maxDelayMs: Long = MAX_DELAY_MS
) {
  private var scheduledWork: ScheduledFuture<*>? = null
  private val executorService: ScheduledExecutorService = Executors.newScheduledThreadPool(10)

  /**
   * Schedules sending a batch of analytic events immediately
   */
  internal fun sendAnalyticEventsNow() = sendAnalyticEventsDelayed(0L)

  /**
   * Schedules sending a batch of analytic events after the configured delay
   */
  internal fun sendAnalyticEventsDelayed() = sendAnalyticEventsDelayed(
      sendDelayMs)

  /**
   * Schedules sending a batch of analytic events after a delay
   *
   * @param delayMs milliseconds to wait before trying to submit analytic events again
   */
  // for testing
  @VisibleForTesting
  internal fun sendAnalyticEventsDelayed(delayMs: Long) = scheduleDelayed(
      Runnable { sendAnalyticEvents(delayMs) }, delayMs)

  /**
   * Each call replaces the pending work, so at most one send is waiting. cancel(false) leaves a
   * send that is already running alone.
   */
  private fun scheduleDelayed(work: Runnable, delayMs: Long) = synchronized(executorService) {
    scheduledWork?.apply { cancel(false) }
    scheduledWork = executorService.schedule(work, delayMs, TimeUnit.MILLISECONDS)
  }

  internal val syncInProcess = AtomicBoolean(false)

  internal fun sendAnalyticEvents(delayMs: Long) {
    lateinit var events: List<Any>

    synchronized(queue) {
      try {
        events = when {
          // Takes at most batchSizeLimit events from the head. For example, with a limit of 10 and
          // 25 queued, the first 10 are sent. RemoveSentEvents later removes by that count.
          batchingEnabled && queue.size() > batchSizeLimit -> queue.events.subList(0, batchSizeLimit)
          else -> queue.events
        }
      } catch (e: EOFException) {
        return
      }

      // Only one request is in flight at a time. A call that finds the flag already set does
      // nothing and leaves its events queued.
      if (events.isEmpty() || !syncInProcess.compareAndSet(false, true)) {
        return
      }
    }

    // The request is built and enqueued outside the queue lock, so new events can still be added
    // meanwhile.
    try {
      TaltelinMobileAnalyticAPIHelper
          .eventsJsonToRequestBody(events)
          .run { api.sendActions(this) }
          .enqueue(SendAnalyticEventsCallback(this, events, delayMs))
    } catch (exception: Throwable) {
      // Clears the flag when building or enqueueing the request throws, so a later attempt can
      // send again.
      syncInProcess.set(false)
    }
  }

  companion object {
    /**
     * 30000 ms is 30 seconds, and 3600000 ms is one hour.
     */
    const val DEFAULT_DELAY_MS = 30000L
    const val MAX_DELAY_MS = 3600000L
  }
}
