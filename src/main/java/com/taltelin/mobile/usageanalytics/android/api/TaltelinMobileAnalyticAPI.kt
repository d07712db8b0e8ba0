package com.taltelin.mobile.usageanalytics.android.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The analytics collection service that queued events are sent to.
 */
interface TaltelinMobileAnalyticAPI {

    /**
     * Sends a batch of events; [body] is a JSON array of events.
     */
    @POST("/mobileanalytics/api/v1/actions")
    fun sendActions(@Body body: RequestBody): Call<ResponseBody>
}
