package com.taltelin.mobile.usageanalytics.android.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Builds the requests of [TaltelinMobileAnalyticAPI].
 */
object TaltelinMobileAnalyticAPIHelper {

    private val JSON = "application/json; charset=utf-8".toMediaType()

    /**
     * A JSON array request body of [events], each already an event in JSON form.
     */
    @JvmStatic
    fun eventsJsonToRequestBody(events: List<Any>): RequestBody =
        events.joinToString(separator = ",", prefix = "[", postfix = "]").toRequestBody(JSON)
}
