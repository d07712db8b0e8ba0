package com.taltelin.mobile.checkin.network

import com.taltelin.mobile.checkin.model.CheckInRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Tells the store about a pickup order's customer: here, parked in a spot (check-in), or on the
 * way to the store.
 */
interface CheckInApi {
    @POST("mobilepickup/api/v1/checkin")
    fun checkIn(@Body request: CheckInRequest): Call<ResponseBody>

    @POST("mobilepickup/api/v1/onmyway")
    fun onMyWay(@Body request: OnMyWayRequest): Call<ResponseBody>
}
