package com.taltelin.mobile.usageanalytics.android

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The outcome of sending [events] from the [scheduler]'s queue. When the service takes them they
 * leave the queue (and the rest is sent); when it does not, they stay and are sent again later,
 * after twice the last delay ([delayMs]) but no longer than the scheduler's maximum delay.
 */
internal class SendAnalyticEventsCallback(
    val scheduler: TaltelinMobileAnalyticScheduler,
    val events: List<Any>,
    private val delayMs: Long
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        scheduler.syncInProcess.set(false)
        if (response.isSuccessful) {
            RemoveSentEvents(this).invoke()
        } else {
            retryLater()
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        scheduler.syncInProcess.set(false)
        retryLater()
    }

    private fun retryLater() {
        val nextDelayMs = (delayMs * 2).coerceIn(scheduler.sendDelayMs, scheduler.maxDelayMs)
        scheduler.sendAnalyticEventsDelayed(nextDelayMs)
    }
}
