package com.taltelin.mobile.usageanalytics.android.queue

import com.google.gson.Gson
import com.squareup.tape2.ObjectQueue
import java.io.IOException

/**
 * The events waiting to be sent, oldest first, each stored as JSON. The queue is kept in a file
 * when it can be (see [TaltelinMobileAnalyticQueueBuilder]), so unsent events outlive the app.
 */
class TaltelinMobileAnalyticQueue(private val queue: ObjectQueue<String>) {

    private val gson = Gson()

    /**
     * All waiting events, as JSON, oldest first.
     */
    val events: List<String>
        @Throws(IOException::class)
        get() = queue.asList()

    /**
     * Adds [event] to the end of the queue.
     */
    @Throws(IOException::class)
    fun addEvent(event: Map<String, Any>) {
        queue.add(gson.toJson(event))
    }

    fun size(): Int = queue.size()

    /**
     * Removes the [count] oldest events.
     */
    @Throws(IOException::class)
    fun remove(count: Int) {
        queue.remove(count)
    }
}
